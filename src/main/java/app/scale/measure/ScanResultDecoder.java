/*
 * Static utility whose one method takes a decoder and a scan result.
 */
package app.scale.measure;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.decoder.Decoder;

public final class ScanResultDecoder {

    public static void decodeScanResult(Decoder decoder, ScanResult result) {
    }
}
