package com.valrania.secrets.utils;

import java.util.UUID;

/**
 * This device's identifier, sent as guidbs with the notice requests: the same text for the whole
 * run of the app.
 */
public class UserGUIDBiaoShi {
	private static final String GUID = UUID.randomUUID().toString();

	public static String getUserGuid() {
		return GUID;
	}
}
