package share

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.mivono.base.ui.BaseApplication
import java.io.File

class QrCodeHelper {
    companion object {
        val instance = QrCodeHelper()
    }

    /** Draws [content] as a QR code of [width] x [height] pixels into a PNG file in the cache folder; returns its path. */
    fun create(content: String, width: Int, height: Int): String {
        // MARGIN 1 keeps a one-module quiet zone instead of ZXing's wider default, so the code
        // fills more of the bitmap.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, mapOf(EncodeHintType.MARGIN to 1))
        // Row-major fill: index i is column i % width, row i / width. With width 200, i = 405 is
        // column 5, row 2.
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) Color.BLACK else Color.WHITE }
        // The file name is fixed, so each call overwrites the previous code.
        val file = File(BaseApplication.getInstance().cacheDir, "qrcode.png")
        file.outputStream().use {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return file.path
    }
}
