// Stand-in for ProtocolLib's StructureModifier over a packet that has one field of the type.
package com.comphenix.protocol.reflect;

public abstract class StructureModifier<TField> {
	protected abstract TField get();

	protected abstract void set(TField value);

	private void check(int fieldIndex) {
		if (fieldIndex != 0) {
			throw new IndexOutOfBoundsException("No field " + fieldIndex + ": the packet has one.");
		}
	}

	/**
	 * An index other than 0 throws IndexOutOfBoundsException here; ProtocolLib throws
	 * FieldAccessException.
	 */
	public TField read(int fieldIndex) {
		check(fieldIndex);
		return get();
	}

	public StructureModifier<TField> write(int fieldIndex, TField value) {
		check(fieldIndex);
		set(value);
		return this;
	}
}
