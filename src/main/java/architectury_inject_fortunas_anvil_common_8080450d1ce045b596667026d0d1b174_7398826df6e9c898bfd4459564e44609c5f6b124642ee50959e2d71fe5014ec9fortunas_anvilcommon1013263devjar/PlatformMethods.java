/*
 * Reports the loader this build targets as the fixed string "fabric"; no platform detection
 * happens at run time.
 */
package architectury_inject_fortunas_anvil_common_8080450d1ce045b596667026d0d1b174_7398826df6e9c898bfd4459564e44609c5f6b124642ee50959e2d71fe5014ec9fortunas_anvilcommon1013263devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
