package com.obrirel.common;

import java.util.Objects;

/**
 * Вспомогательный класс для записей
 *
 * Можно использовать как копи-пасту не только в записях
 */
public final class RecordSupport {

	/**
	 * hashCode записи из двух полей
	 */
	public static int hash(final Object first, final Object second) {
		// Null counts as 0 and order matters: hash(null, null) is 0.
		return Objects.hashCode(first) * 31 + Objects.hashCode(second);
	}

	/**
	 * Для toString записи, например:
	 * return RecordSupport.describe(new Object[]{id, name}, ArenaPermission.class, "id;name");
	 */
	public static String describe(final Object[] values, final Class cls, final String members) {
		// "".split(";") yields one empty token, so empty members must print "Name[]". Values pair
		// with tokens by index; fewer values than tokens throws.
		final String[] tokens = (members.length() == 0) ? new String[0] : members.split(";");
        final StringBuilder sb = new StringBuilder();

        sb.append(cls.getSimpleName());
        sb.append("[");

        for (int i = 0; i < tokens.length; ++i) {
            sb.append(tokens[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != (tokens.length - 1)) {
                sb.append(", ");
            }
        }

        sb.append("]");
        return sb.toString();
	}
}
