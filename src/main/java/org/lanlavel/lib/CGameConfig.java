/*
 * Reads the UTF-8 key=value asset GameConfig.txt through Properties into one static map, with each
 * value trimmed and wrapped in a CKeyValue. The entry "appid" is also copied into the public appid
 * field, and GetValueByKey looks up the rest.
 */
package org.lanlavel.lib;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * The game's config, key=value lines shipped in assets/GameConfig.txt. Loaded once at start.
 */
public class CGameConfig
{
	private static final String CONFIG_FILE = "GameConfig.txt";
	public static String appid = "";
	private static HashMap<String, CKeyValue> m_Values = new HashMap<String, CKeyValue>();
	
	public static void Load(Context context)
	{
		Properties props = new Properties();
		try {
			InputStream in = context.getAssets().open(CONFIG_FILE);
			try {
				props.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.d("dmx", "[dmx]CGameConfig, cannot read " + CONFIG_FILE + ": " + e);
			return;
		}
		// A key read again replaces its old entry, and keys missing from a later file stay in the
		// map.
		for (String key : props.stringPropertyNames()) {
			CKeyValue kv = new CKeyValue();
			kv.m_StringValue = props.getProperty(key).trim();
			m_Values.put(key, kv);
		}
		// When the file has no appid key, appid keeps its last value, "" at first.
		CKeyValue kv = m_Values.get("appid");
		if (kv != null) {
			appid = kv.m_StringValue;
		}
	}
	
	/**
	 * The value of key, or null when the config has no such key.
	 */
	public static CKeyValue GetValueByKey(String key)
	{
		return m_Values.get(key);
	}
}
