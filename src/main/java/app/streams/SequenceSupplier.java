/*
 * Adapts a Kotlin Sequence to a Supplier that yields a new Spliterator over it on each call.
 */
package app.streams;

import java.util.function.Supplier;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

/**
 * {@link java.util.function.Supplier} backed by a Kotlin {@link Sequence}.
 */
public final class SequenceSupplier implements java.util.function.Supplier {
    public final Sequence sequence;

    public SequenceSupplier(final Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public final Object get() {
        // Each call asks the sequence for a new iterator, with unknown size and only ORDERED set,
        // so repeated calls depend on the sequence allowing more than one iteration.
        return java.util.Spliterators.spliteratorUnknownSize(this.sequence.iterator(), java.util.Spliterator.ORDERED);
    }
}
