/*
 * Overwrites a document in the storage tree rooted at Android/data with a local file chosen from
 * the holder's item list. runInBackground walks targetPath one segment at a time from the tree
 * root, lists and sorts that folder, and takes the first name. It then walks to the parent path
 * again and streams the source file into the document with that name. onFinished reports the
 * outcome through copied.
 */
package aa.cc.lee;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import app.dialog.BackgroundTask;
import common.DocumentHelper;
import app.dialog.FileNameComparator;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CopyFileTask extends BackgroundTask {
    public final QqVoiceActivity.QqVoiceItemHolder owner;
    public final int index;
    public final String targetPath;
    /**
     * Set to true only after a full copy with both streams closed. It is volatile so the value
     * written in runInBackground is visible to onFinished.
     */
    private volatile boolean copied;

    public CopyFileTask(QqVoiceActivity.QqVoiceItemHolder holder, Activity activity,int i,String s1){
        super(activity);
        owner = holder;
        index = i;
        targetPath = s1;
    }

    @Override
    public void runInBackground() {
        DocumentHelper r = owner.activity.documentHelper;
        // The source path is the "name" entry of the item at index, converted with String.valueOf.
        String oldPath=String.valueOf(owner.items.get(index).get("name"));
        String newPath=targetPath;
        DocumentHelper r1 = owner.activity.documentHelper;
        String[] fileNames = null;

        // list the target folder; its first entry is the file that gets replaced
        try {
            Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile accessDocumentUri = DocumentFile.fromTreeUri(r1.context, uri);

            String[] file_array = newPath.split("/");
            // Empty segments from leading, trailing or doubled slashes are skipped. The child from
            // findChild is used when found, otherwise accessDocumentUri.createDirectory(segment).
            for (int i = 0; i < file_array.length; i++) {
                if (!file_array[i].equals("")) {
                    DocumentFile document = r1.findChild(accessDocumentUri, file_array[i]);
                    if (document == null) {
                        // If an earlier createDirectory returned null, the remaining segments are
                        // skipped and accessDocumentUri stays null.
                        if (accessDocumentUri != null) {
                            accessDocumentUri = accessDocumentUri.createDirectory(file_array[i]);
                        }
                    } else {
                        accessDocumentUri = document;
                    }
                }
            }

            List list = null;
            if (accessDocumentUri != null) {
                // listFiles returns an array, which is wrapped as a list so Collections.sort can
                // reorder it.
                list = Arrays.asList(accessDocumentUri.listFiles());
            }
            if (list != null) {
                if (list.size() > 0) {
                    Collections.sort(list, FileNameComparator.INSTANCE);
                }
            }

            // If the folder could not be resolved, list is null and list.size() throws; the catch
            // leaves fileNames null, so the task returns below.
            String[] names = new String[list.size()];
            for (int j = 0; j < list.size(); j++) {
                DocumentFile df = (DocumentFile) list.get(j);
                names[j] = df.getName();
            }
            fileNames = names;
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        // An empty folder or a failed listing copies nothing; copied stays false, so onFinished
        // shows the failure message.
        if (fileNames == null || fileNames.length == 0) {
            return;
        }
        String newFileName = fileNames[0];
        // Every literal occurrence of newFileName is removed from newPath; \Q and \E make
        // characters such as "." match literally. For example, targetPath "/pkg/voice/" and first
        // name "a.amr" leave parentPath as "/pkg/voice/". If either string is empty, parentPath is
        // "".
        String parentPath = !"".equals(newFileName) && !"".equals(newPath) ? newPath.replaceAll("\\Q" + newFileName + "\\E", "") : "";

        File file = new File(oldPath);
        // A missing source file skips the copy entirely, so copied stays false.
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(oldPath);

                Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
                DocumentFile accessDocumentUri = DocumentFile.fromTreeUri(r.context, uri);

                String[] file_array = parentPath.split("/");
                for (int i = 0; i < file_array.length; i++) {
                    if (!file_array[i].equals("")) {
                        DocumentFile document = r.findChild(accessDocumentUri, file_array[i]);

                        if (document == null) {
                            accessDocumentUri = accessDocumentUri.createDirectory(file_array[i]);
                        } else {
                            accessDocumentUri = document;
                        }
                    }
                }

                boolean exists;

                try {
                    // findFile returns null when no document has that name, so .exists() throws;
                    // the catch then sets exists to false.
                    exists = accessDocumentUri.findFile(newFileName).exists();
                } catch (Exception e) {
                    e.printStackTrace();
                    exists = false;
                }

                DocumentFile newFileAccess;
                // An existing document is reused so its contents are overwritten; otherwise a new
                // document is created with a generic application MIME type.
                newFileAccess = exists ? accessDocumentUri.findFile(newFileName) : accessDocumentUri.createFile("application/*", newFileName);

                OutputStream outputStream;
                outputStream = r.context.getContentResolver().openOutputStream(newFileAccess.getUri());
                byte[] fileByte = new byte[1024];
                int readByte;
                // Only readByte bytes of each 1024-byte chunk are written, so the last, partial
                // chunk gets no stale bytes from the buffer.
                while ((readByte = fis.read(fileByte)) != -1) {
                    outputStream.write(fileByte, 0, readByte);
                }
                fis.close();
                outputStream.close();
                // Reached only when every step above finished without an exception.
                copied = true;

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onFinished(){
        // Shown after every run. The success message only appears when the copy completed.
        if (copied) {
            Toast.makeText(owner.activity, "替换成功，点击发送", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.activity, "替换失败", Toast.LENGTH_SHORT).show();
        }
    }
}
