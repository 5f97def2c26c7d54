/*
 * Reads typed values from an ini4j Wini and throws NullPointerException when the key or section is
 * missing.
 */
package com.obrirel.common.utils;

import org.ini4j.Wini;

public class MyIniUtils
{
    /**
     * For example, getHead("net", "port") gives "[net]\nport=".
     */
    public static String getHead(String section, String key) {
        return "[" + section + "]\n" + key + "=";
    }

    public static boolean getIniBool(Wini wini, String section, String key) throws NullPointerException {
        String value = wini.get(section, key);

        if (value == null) {
            throw new NullPointerException("Section not exists! " + getHead(section, key));
        }

        // Any text other than "true", ignoring case, gives false.
        return Boolean.parseBoolean(value);
    }

    public static int getIniInt(Wini wini, String section, String key) throws NullPointerException {
        String value = wini.get(section, key);

        if (value == null) {
            throw new NullPointerException("Section not exists! " + getHead(section, key));
        }

        // Non-numeric text throws NumberFormatException.
        return Integer.parseInt(value);
    }
}
