package decoder;

import com.google.zxing.Result;

/**
 * Stand-in for the camera code scanner's decode callback (camera stub).
 */
public interface ScanListener {
    void onDecoded(Result result);
}
