package org.xvolks.jnative.util;

/**
 * Stand-in for JNative's Kernel32: EtwainConnect builds it and never calls it.
 */
public class Kernel32
{
}
