/*
 * Holds one config value as a string, "" until set.
 */
package org.lanlavel.lib;

/**
 * One value of the game's config.
 */
public class CKeyValue
{
	public String m_StringValue = "";
}
