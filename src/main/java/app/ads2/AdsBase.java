/*
 * Abstract subclass of n_2 with no members; AdTask casts its mode-0 listener to it.
 */
package app.ads2;

import androidx.datastore.preferences.protobuf.n_2;

public abstract class AdsBase extends n_2
{
}
