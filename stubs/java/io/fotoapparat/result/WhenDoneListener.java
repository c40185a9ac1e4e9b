// Stand-in for Fotoapparat's WhenDoneListener: told the outcome of a PendingResult (null when it failed).
package io.fotoapparat.result;

public interface WhenDoneListener<T> {

    void whenDone(T it);

}
