package org.xvolks.jnative;

import java.util.TreeMap;

import com.sun.jna.Function;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;

import org.xvolks.jnative.exceptions.NativeException;

/**
 * Stand-in for JNative, which no registry serves: binds one function of a native library and
 * calls it through JNA. INT and LONG (Windows' 32-bit LONG) pass as a C int, STRING as a C string.
 */
public class JNative
{
	private final Function function;
	private final TreeMap<Integer, Object> parameters = new TreeMap<Integer, Object>();
	private Type retType;
	private Object retVal;

	public JNative(String dllName, String functionName) throws NativeException
	{
		try
		{
			function = NativeLibrary.getInstance(dllName).getFunction(functionName);
		}
		catch (UnsatisfiedLinkError ex)
		{
			throw new NativeException(ex.getMessage());
		}
	}

	public static String getNativeSideVersion()
	{
		return Native.VERSION_NATIVE;
	}

	public void setParameter(int pos, Type type, String value)
	{
		parameters.put(pos, type == Type.STRING ? value : Integer.valueOf(value));
	}

	public void setRetVal(Type type)
	{
		retType = type;
	}

	public void invoke() throws NativeException
	{
		retVal = function.invoke(retType == Type.STRING ? String.class : Integer.class, parameters.values().toArray());
	}

	public int getRetValAsInt()
	{
		return (Integer) retVal;
	}

	public String getRetVal()
	{
		return String.valueOf(retVal);
	}
}
