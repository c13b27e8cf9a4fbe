/*
 * A single-constant enum used as a Runnable. run reads LineApplication.instance, so it must run
 * only after that field is set.
 */
package jp.naver.line.androik;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import dbaccess.DatabaseType;

/**
 * Copies the message database file into the app's backup folder.
 */
public enum BackupRunner implements Runnable {
    TASK;

    @Override
    public void run() {
        Context context = LineApplication.instance;
        File source = context.getDatabasePath(DatabaseType.MESSAGE.fileName + ".db");
        File target = new File(context.getFilesDir(), "backup/" + source.getName());
        // The result of mkdirs is ignored; if the folder is still missing, the copy fails with an
        // IOException.
        target.getParentFile().mkdirs();
        try {
            // REPLACE_EXISTING overwrites the previous backup file of the same name.
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Wrapped because run cannot throw checked exceptions, so the executing thread gets it
            // unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
