package app.tunnel;

/**
 * Declares no methods, so it serves only as a type.
 */
public interface TunnelService {
}
