/*
 * Reads the whole plain file into memory and encrypts the bytes with a fresh key from
 * ContentDetailsActivity.generateKey and encodeFile. It then writes the result to a new file in
 * the app's files folder, deletes the plain file, and returns the new path together with the key.
 * This method stores the key nowhere else, so the caller must keep it to decode the file.
 */
package com.soldelix.util;

import android.content.Context;
import android.util.Pair;

import com.soldelix.screens.Details.ContentDetailsActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.SecretKey;

/**
 * Encrypts a downloaded mp4 into the app's files dir with a new key and deletes the plain file.
 * PlayOfflineVideoActivity.decodeFile reverses it.
 */
public class SaveEncryptedVideoFile {
    private static final SaveEncryptedVideoFile instance = new SaveEncryptedVideoFile();

    public static SaveEncryptedVideoFile getInstance() {
        return instance;
    }

    /**
     * Returns (path of the encrypted file, its key).
     */
    public Pair<String, SecretKey> saveFile(Context context, String plainMp4Path) throws Exception {
        File plain = new File(plainMp4Path);
        byte[] fileData = new byte[(int) plain.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(plain));
        in.readFully(fileData);
        in.close();
        SecretKey key = ContentDetailsActivity.generateKey();
        File encrypted = new File(context.getFilesDir(), String.valueOf(System.currentTimeMillis()));
        FileOutputStream out = new FileOutputStream(encrypted);
        out.write(ContentDetailsActivity.encodeFile(key, fileData));
        out.close();
        // The plain file is deleted only after the encrypted bytes are written, so an exception
        // earlier leaves it in place.
        plain.delete();
        return Pair.create(encrypted.getAbsolutePath(), key);
    }
}
