/*
 * Interface for a file or directory entry in a document tree, addressed by a Uri. It covers
 * creating, finding and listing children, deleting, reading and writing through streams or file
 * descriptors, and querying type, name, size and times. It also runs operations and copies that
 * report through an OperationCallback.
 */
package app.documents;

import app.compat.ProviderInfo;

import app.nodes.DocumentNode;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.images.ImageException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.operations.OperationResult;

import app.callbacks.OperationCallback;

import app.dispatch4.AppContext;

public interface DocumentFile {

    DocumentFile createFile(String mimeType, String displayName);

    boolean delete();

    InputStream openInputStream() throws ImageException, IOException;

    boolean exists();

    List listFiles();

    OutputStream openOutputStream(boolean append) throws ImageException, FileNotFoundException;

    boolean canWrite();

    boolean isDirectory();

    boolean isFile();

    String getType();

    Uri getUri();

    DocumentNode getParent();

    String getFileName();

    /**
     * The boxed Long return type allows null here and in getLastModified, unlike length, which
     * returns a primitive long.
     */
    Long getCreationTime() throws IOException;

    Long getLastModified();

    DocumentFile findFile(String fileName);

    long length();

    ParcelFileDescriptor openFileDescriptor(String mode);

    /**
     * Takes an AppContext and may throw IOException, unlike getUri, which takes no arguments.
     */
    Uri toUri(AppContext request) throws IOException;

    /**
     * performOperation and copyTo share one shape: a callback and a request in, a plain Object
     * out.
     */
    Object performOperation(OperationCallback onResult, OperationResult request);

    ProviderInfo getProvider();

    Object copyTo(OperationCallback callback, OperationResult request);
}
