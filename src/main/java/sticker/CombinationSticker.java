/*
 * Wraps the local id that RestoreCombinationStickerIdUseCase maps to a server id.
 */
package sticker;

/**
 * A sticker combined on this device; the server gives it its own id.
 */
public final class CombinationSticker {
    public final String localId;

    public CombinationSticker(String localId) {
        this.localId = localId;
    }
}
