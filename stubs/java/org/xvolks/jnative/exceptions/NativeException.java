package org.xvolks.jnative.exceptions;

/**
 * Stand-in for JNative's NativeException: a native library or function that can't be bound.
 */
public class NativeException extends Exception
{
	public NativeException(String message)
	{
		super(message);
	}
}
