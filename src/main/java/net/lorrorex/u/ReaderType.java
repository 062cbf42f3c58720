/*
 * Reader kinds that a jkUtils instance stores and reports back.
 */
package net.lorrorex.u;

public enum ReaderType {
	JakkExpressReader, ReaderTypeZ, OptimizedJakkER, AcReader
}
