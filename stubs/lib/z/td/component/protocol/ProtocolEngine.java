/*
 * Small working replacement for the outside component framework (z.td.component),
 * written from the calls this program makes to it.
 */
package z.td.component.protocol;

import android.content.Context;

import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.protocol.publics.protocol.NetProtocol;
import z.td.component.protocol.publics.protocol.UnionPageNetProtocol;

/** Hands out request objects. The "cache" variant loads from the network like the plain one. */
public final class ProtocolEngine {

    private static final ProtocolEngine INSTANCE = new ProtocolEngine();

    private ProtocolEngine() {
    }

    public static ProtocolEngine get() {
        return INSTANCE;
    }

    /** A single GET or POST request. */
    public NetProtocol getNetProtocol(Context context) {
        return new NetProtocol();
    }

    /** A paged GET request. */
    public <T> IProtPageAble<T> getUnionPageNetProtocol(Context context) {
        return new UnionPageNetProtocol<>();
    }

    /** A paged GET request (no cache is kept: same as getUnionPageNetProtocol). */
    public <T> IProtPageAble<T> getUnionPageCacheNetProtocol(Context context) {
        return new UnionPageNetProtocol<>();
    }
}
