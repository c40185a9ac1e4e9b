// Stands in for the app's backend REST API: reads the multipart and url-encoded forms the app sends.
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Multipart {

  /** One part of a multipart/form-data body. */
  static final class Part {
    String name;
    String filename;
    String contentType;
    byte[] body;

    String text() {
      return new String(body, StandardCharsets.UTF_8);
    }
  }

  private Multipart() {
  }

  static List<Part> parse(String contentType, byte[] body) {
    List<Part> parts = new ArrayList<>();
    String boundary = param(contentType, "boundary");
    if (boundary == null) {
      return parts;
    }
    byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delimiter, 0);
    while (pos >= 0) {
      int start = pos + delimiter.length;
      // "--" after the delimiter closes the body
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
        break;
      }
      start = skipLine(body, start);
      int next = indexOf(body, delimiter, start);
      if (next < 0) {
        break;
      }
      int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      if (headerEnd < 0 || headerEnd > next) {
        break;
      }
      Part part = new Part();
      String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
      for (String line : headers.split("\r\n")) {
        int colon = line.indexOf(':');
        if (colon < 0) {
          continue;
        }
        String key = line.substring(0, colon).trim().toLowerCase();
        String value = line.substring(colon + 1).trim();
        if (key.equals("content-disposition")) {
          part.name = param(value, "name");
          part.filename = param(value, "filename");
        } else if (key.equals("content-type")) {
          part.contentType = value;
        }
      }
      int dataStart = headerEnd + 4;
      int dataEnd = next - 2; // the CRLF before the delimiter
      part.body = new byte[Math.max(0, dataEnd - dataStart)];
      System.arraycopy(body, dataStart, part.body, 0, part.body.length);
      parts.add(part);
      pos = next;
    }
    return parts;
  }

  static Map<String, String> form(byte[] body) {
    Map<String, String> fields = new LinkedHashMap<>();
    String text = new String(body, StandardCharsets.UTF_8);
    for (String pair : text.split("&")) {
      if (pair.isEmpty()) {
        continue;
      }
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return fields;
  }

  /** Value of {@code key=value} or {@code key="value"} in a header such as Content-Disposition. */
  static String param(String header, String key) {
    if (header == null) {
      return null;
    }
    for (String piece : header.split(";")) {
      String p = piece.trim();
      int eq = p.indexOf('=');
      if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
        String value = p.substring(eq + 1).trim();
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
          value = value.substring(1, value.length() - 1);
        }
        return value;
      }
    }
    return null;
  }

  private static int skipLine(byte[] body, int from) {
    int i = from;
    while (i < body.length && body[i] != '\n') {
      i++;
    }
    return i + 1;
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = from; i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }
}
