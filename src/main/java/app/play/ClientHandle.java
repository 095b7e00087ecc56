/*
 * Extends the client interface with a call to disconnect and one to set a callback.
 */
package app.play;

public interface ClientHandle extends com.google.android.gms.common.api.a_2.e_2 {
    void disconnect();

    void setCallback(p6.f_2 callback);
}
