import com.branevex.utils.SecureKeyStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * Build step (run by Maven in process-classes, from the compiled app classes): turns each readable JSON file of
 * src/main/assets-src into the asset that utils.EncryptedJsonLoader reads, gzip then the app's own DES cipher.
 * usage: java -cp <app classes> build/BundleAssets.java SOURCE_DIR ASSETS_DIR
 */
public class BundleAssets {

	public static void main(String[] args) throws Exception {
		File out = new File(args[1]);
		out.mkdirs();
		for (File source : new File(args[0]).listFiles((dir, name) -> name.endsWith(".json"))) {
			Cipher cipher = SecureKeyStore.getInstance().createDesCipher();
			cipher.init(Cipher.ENCRYPT_MODE, SecureKeyStore.getInstance().getPrivateKey());
			try (OutputStream os = new GZIPOutputStream(new CipherOutputStream(
					new FileOutputStream(new File(out, source.getName())), cipher))) {
				os.write(Files.readAllBytes(source.toPath()));
			}
		}
	}
}
