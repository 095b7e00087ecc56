/*
 * Acts as an API options value that carries no settings of its own. hashCode returns the same
 * value for every instance, because the array it hashes holds only fixed constants.
 */
package app.play;

import java.util.Arrays;

import z5.k_2;

public final class NoOptions implements com.google.android.gms.common.api.a_2.c_2 {
    public static final NoOptions DEFAULT = new NoOptions();

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        if (!(object instanceof NoOptions)) {
            return false;
        }

        NoOptions noOptions = (NoOptions) object;
        noOptions.getClass();

        // Every comparison passes null on both sides, so the result never depends on the state of
        // either instance.
        return k_2.a(null, null) && k_2.a(null, null) && k_2.a(null, null) && k_2.a(null, null)
                && k_2.a(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null,
                null, null });
    }
}
