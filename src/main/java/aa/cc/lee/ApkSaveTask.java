/*
 * Copies an installed app's APK, chosen by index in the owning adapter's activity list
 * displayedApps, into a fixed folder under the storage root as name-versionName.apk.
 * runInBackground reads the whole file into memory and then writes it out. onFinished dismisses
 * the loading dialog and, unless the failure flag was set, shows a success alert with the saved
 * path. That flag is the only state the two methods share.
 */
package aa.cc.lee;

import aa.leke.zz.R;

import android.app.Activity;

import app.dialog.BackgroundTask;
import app.dialog.BitmapLoader;
import app.dialog.UiHelper;
import com.tapadoo.alerter.Alerter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ApkSaveTask extends BackgroundTask
{
	public final AppActivity.AppAdapter owner;

	public final int index;

	/**
	 * Written by runInBackground and read by onFinished; volatile makes the write visible if the
	 * two run on different threads.
	 */
	private volatile boolean failed;

	public ApkSaveTask(AppActivity.AppAdapter owner, Activity a, int index)
	{
		super(a);
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void runInBackground()
	{
		File myFile = null;
		// The same index is read again when naming the file and in onFinished, so the list must
		// not change in between, or the path and the reported name could refer to different apps.
		String path = owner.activity.displayedApps.get(index).apkPath;
		byte[] data = null;
		try
		{
			myFile = new File(path);
			FileInputStream fIn = new FileInputStream(myFile);
			// Reads in 1000-byte chunks until read returns -1, so the whole APK is held in memory
			// at once.
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1000);
			byte[] buffer = new byte[1000];
			int len = 0;
			while ((len = fIn.read(buffer)) != -1)
				outputStream.write(buffer, 0, len);
			fIn.close();
			outputStream.close();
			data = outputStream.toByteArray();
		}
		catch (IOException e)
		{
			// If reading fails, nothing is written and no success is reported.
			e.printStackTrace();
			failed = true;
			return;
		}

		String sdCardPath = BitmapLoader.getRootPath().concat("/A乐可/应用管理/安装包/");
		// Built from name and versionName as they are; for example "Demo" and "1.2" give
		// "Demo-1.2.apk". onFinished rebuilds the same path text for its message, so the two must
		// stay in step.
		String fileName =
				new StringBuilder().append(owner.activity.displayedApps.get(index).name).append("-")
				.append(owner.activity.displayedApps.get(index).versionName)
				.append(".apk").toString();

		FileOutputStream fOut;
		BufferedOutputStream bos;

		fOut = null;
		bos = null;
		try
		{

			File dir = new File(sdCardPath);
			if (!dir.exists())
				dir.mkdirs();

			File file = new File(sdCardPath, fileName);
			// An existing file with the same name is deleted first, so saving the same version
			// again replaces the earlier copy.
			if (file.exists()) file.delete();
			fOut = new FileOutputStream(file);

			bos = new BufferedOutputStream(fOut);
			// 把数据写入文件
			bos.write(data);
		} catch (Exception e1)
		{
			e1.printStackTrace();
			// A write failure sets the flag but still falls through to finally, so both streams
			// get closed.
			failed = true;

		} finally
		{
			// Closing bos flushes its buffer into fOut; without this, the last buffered bytes
			// could be lost.
			if (bos != null)
			{
				try
				{
					bos.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (fOut != null)
			{
				try
				{
					fOut.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onFinished()
	{
		UiHelper.loadingDialog.dismiss();
		// After a failure, the dialog is hidden and no message is shown.
		if (failed)
			return;
		Alerter dialog = Alerter.create(owner.activity);
		dialog.setTitle(R.string.提取成功);
		dialog.setText(new StringBuilder()
				.append(owner.activity.getString(R.string.已保存到))
				.append(BitmapLoader.getRootPath().concat("/A乐可/应用管理/安装包/"))
				.append(owner.activity.displayedApps.get(index).name)
				.append("-")
				.append(owner.activity.displayedApps.get(index).versionName)
				.append(".apk")
				.toString());
		dialog.setBackgroundColorInt(owner.activity.getResources().getColor(R.color.success));
		dialog.show();
	}
}
