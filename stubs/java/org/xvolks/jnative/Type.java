package org.xvolks.jnative;

/**
 * Stand-in for JNative's Type: the kinds of value that EtwainConnect passes and reads.
 */
public enum Type
{
	INT, LONG, STRING
}
