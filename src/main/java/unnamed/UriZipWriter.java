/*
 * Rewrites a zip document behind a content Uri so that it carries license bytes under a given
 * entry name, and reads through a SourceReader built from the same source and entry name. write
 * copies the current content to a temporary file in the cache directory and opens that copy as a
 * ZipFile. It then reopens the Uri for truncating write and hands the zip, entry name, license
 * bytes and output stream to ZipUtils.merge. Any exception during write comes out as a
 * LicenseException with ErrorReason 3.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.zip.ZipFile;

public final class UriZipWriter implements ResourceWriter,
        ResourceReader {
    public final EntryName entryName;
    public final SourceReader reader;

    public final Uri uri;
    public final ContentResolver resolver;
    public final File cacheDir;

    public UriZipWriter(
            android.content.Context context,
            SourceSpec source,
            EntryName value
    ) {
        reader = new SourceReader(
                source,
                value
        );
        entryName = value;

        UriHolder holder = source.getUriHolder();

        // A missing UriHolder is logged, and then throw null raises a NullPointerException.
        if (holder == null) {
            ErrorLog.log("Required value was null.");
            throw null;
        }

        uri = holder.uri;

        ContentResolver contentResolver = context.getContentResolver();

        // getClass() fails fast with NullPointerException if no resolver is returned.
        contentResolver.getClass();

        resolver = contentResolver;

        File cacheDirectory;
        // The external cache is preferred, and the internal cache is the fallback when the
        // external one is null.
        cacheDirectory = (
                context
        ).getExternalCacheDir();

        if (cacheDirectory == null) {
            cacheDirectory = (
                    context
            ).getCacheDir();

            cacheDirectory.getClass();
        }

        cacheDir = cacheDirectory;
    }

    @Override
    public void write(LicenseDocument license) throws LicenseException {
        Uri uri2 = uri;
        ContentResolver contentResolver = resolver;
        EntryName zipEntryName = entryName;

        try {
            // A random UUID name gives each write its own temp file.
            File tempFile = new File(
                    cacheDir,
                    UUID.randomUUID().toString()
            );
            InputStream in = contentResolver.openInputStream(uri2);

            if (in == null) {
                throw new LicenseException(new ErrorReason(3));
            }

            // The copy must finish before the Uri is reopened with "wt", because that mode
            // truncates the very content the zip is read from.
            try {
                Streams.copy(
                        in,
                        (
                                new FileOutputStream(tempFile)
                        )
                );
            } catch (Throwable e2) {
                // On copy failure the input is closed through closeFinally together with the
                // original throwable, and that throwable is then rethrown.
                try {
                    throw e2;
                } catch (Throwable e) {
                    kotlin.io.CloseableKt.closeFinally(
                            in,
                            e2
                    );
                    throw e;
                }
            }

            (
                    in
            ).close();

            ZipFile zipFile = new ZipFile(tempFile);

            OutputStream stream3 = contentResolver.openOutputStream(
                    uri2,
                    "wt"
            );

            // A null output stream falls through to the LicenseException below.
            if (stream3 != null) {
                byte[] licenseBytes = license.a();
                ZipUtils.merge(
                        zipFile,
                        zipEntryName.toString(),
                        (
                                new ByteArrayInputStream(licenseBytes)
                        ),
                        stream3
                );
                (
                        stream3
                ).close();
                zipFile.close();
                tempFile.delete();

                return;
            }

            throw new LicenseException(new ErrorReason(3));
        } catch (Exception e3) {
            throw new LicenseException(new ErrorReason(3));
        }
    }

    @Override
    public byte[] read() {
        // Reading is delegated entirely to the SourceReader built in the constructor.
        return reader.read();
    }
}
