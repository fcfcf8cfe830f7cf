/*
 * Checked IOException subtype whose only constructor takes a message string.
 */
package app.keyboard;

import java.io.IOException;

public final class AssetException extends IOException {
    public AssetException(String message) {
        super(message);
    }
}
