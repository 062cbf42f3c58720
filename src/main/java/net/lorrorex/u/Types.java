/*
 * Selects the placeholder pattern that jkUtils builds around each key.
 */
package net.lorrorex.u;

public enum Types {
	DEFAULT, SIMPLE, MULTI, PHP, Jakk, AccessorTypeZ
}
