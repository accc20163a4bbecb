/*
 * Handles clicks for four kinds of dialog. The constructor sets the mode and the fields that mode
 * reads. Mode 0 acts on an installed app from AppAdapter based on the checked list row: launch,
 * uninstall, copy the package name, save the APK, open app settings, or share the APK. Mode 1
 * opens PlayerActivity for a search result. Mode 2 deletes a speed-dial item and its children from
 * the database and the grid. Mode 3 adds or edits a user filter rule. No branch reads the which
 * argument.
 */
package app.listeners;

import kotlin.text.StringsKt;
import com.tapadoo.alerter.Alerter;
import aa.cc.lee.ApkSaveTask;
import aa.cc.lee.AppActivity;
import aa.cc.lee.PlayerActivity;
import aa.cc.lee.SearchResultAdapter;
import aa.leke.zz.R;
import aa.youhou.model.home.view.GridRecyclerView;

import app.browser.UserRuleFragment;
import app.dao.FilterRuleDao;
import app.dao.FilterRuleDaoImpl;
import app.dao.SpeedDialDaoImpl;
import app.dialog.UiHelper;
import app.model.FileItem;
import app.entity.Rule;
import app.util3.UiUtils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.HashMap;

public final class ItemActionClickListener implements DialogInterface.OnClickListener {
	public final int mode;
	public app.model.FileItem speedDialItem;
	public int speedDialPosition;
	public aa.youhou.model.home.view.GridRecyclerView recyclerView;
	public app.browser.UserRuleFragment fragment;
	/**
	 * Shared by modes 1 and 3. In mode 3 it is the rule's list position, and -1 means add a new
	 * rule instead of editing one.
	 */
	public int index;
	public com.google.android.material.textfield.TextInputEditText et;
	/**
	 * Read only by mode 1, for its "url" key.
	 */
	public java.util.HashMap map;
	public int position;
	public android.view.View view;
	public aa.cc.lee.SearchResultAdapter searchResultAdapter;
	public aa.cc.lee.AppActivity.AppAdapter appAdapter;
	public ItemActionClickListener(aa.cc.lee.AppActivity.AppAdapter appAdapter, int position, android.view.View view) {
		this.mode = 0;
		this.appAdapter = appAdapter;
		this.position = position;
		this.view = view;
	}
	public ItemActionClickListener(aa.cc.lee.SearchResultAdapter searchResultAdapter, java.util.HashMap map, int position) {
		this.mode = 1;
		this.searchResultAdapter = searchResultAdapter;
		this.map = map;
		this.index = position;
	}
	public ItemActionClickListener(aa.youhou.model.home.view.GridRecyclerView recyclerView, app.model.FileItem speedDialItem, int speedDialPosition) {
		this.mode = 2;
		this.recyclerView = recyclerView;
		this.speedDialItem = speedDialItem;
		this.speedDialPosition = speedDialPosition;
	}
	public ItemActionClickListener(com.google.android.material.textfield.TextInputEditText et, app.browser.UserRuleFragment fragment, int index) {
		this.mode = 3;
		this.et = et;
		this.fragment = fragment;
		this.index = index;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0: {
				AppActivity.AppAdapter appAdapter = this.appAdapter;
				int index = this.position;
				View view = this.view;
				final AppActivity.AppAdapter form = appAdapter;
				AlertDialog alertDialog = (AlertDialog) dialog;
				// The choice comes from the dialog list's checked position, so the dialog must be
				// an AlertDialog with a choice list. A value of -1, meaning nothing is checked,
				// does nothing.
				int id = alertDialog.getListView().getCheckedItemPosition();
				if (id != -1) {
					// Each option runs in its own try block, and any exception is dropped. For
					// example, a package with no launch activity gives a null launch intent, the
					// Intent copy constructor throws, and the dialog just closes.
					if (id == 0) {
						try {
							form.activity.startActivity(
									new Intent(
											form.activity.getPackageManager().getLaunchIntentForPackage(form.items.get(index).packageName)));
						} catch (Exception e) {
						}
					}
					if (id == 1) {
						try {
							form.activity.startActivity(
									new Intent("android.intent.action.DELETE", Uri.fromParts("package",
											form.items.get(index).packageName, null)));
						} catch (Exception e) {
						}
					}
					if (id == 2) {
						try {
							((ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
									.setPrimaryClip(ClipData.newPlainText("clipboard",
											form.items.get(index).packageName));
							final Alerter dialog2 = Alerter.create((Activity) view.getContext());
							dialog2.setTitle(R.string.复制成功);
							dialog2.setText(R.string.已成功将内容复制到剪切板);
							dialog2.setBackgroundColorInt(form.activity.getResources().getColor(R.color.success));
							dialog2.show();
						} catch (Exception e) {
						}
					}
					if (id == 3) {
						try {
							// Without all-files access, the code only requests it and returns. The
							// user has to pick this option again after granting access.
							if (!UiHelper.hasAllFilesAccess(form.activity)) {
								UiHelper.requestAllFilesAccess(form.activity);
								return;
							}
							UiHelper.showLoadingDialog(form.activity);
							// The loading dialog opens before ApkSaveTask starts with the adapter,
							// its activity and the item index.
							new ApkSaveTask(form, form.activity, index).execute();

						} catch (Exception e) {
						}
					}
					if (id == 4) {
						try {
							form.activity.startActivity(new Intent(
									"android.settings.APPLICATION_DETAILS_SETTINGS",
									Uri.fromParts("package", form.items.get(index).packageName, null)));
						} catch (Exception e) {
						}
					}
					// Shares the file at the item's apkPath.
					if (id == 5) {
						try {
							form.activity.shareFile(
									new File(form.items.get(index).apkPath));
						} catch (Exception e) {
						}
					}
				}
				break;
			}
			case 1: {
				SearchResultAdapter searchResultAdapter = this.searchResultAdapter;
				HashMap m = this.map;
				int index = this.index;
				final SearchResultAdapter form = searchResultAdapter;
				final Intent intent = new Intent();
				// String.valueOf turns a missing "url" key into the text "null", not a null extra.
				intent.putExtra("url", String.valueOf(m.get("url")));
				// The title is the activity's "name" extra, then "-", then the item's name. For
				// example, "Show" and "Ep1" give "Show-Ep1". The item's name is read from
				// parent.items at index, not from map.
				intent.putExtra("title",
						form.parent.activity.getIntent().getStringExtra("name") + "-"
								+ (String) form.parent.items.get(index).get("name"));
				intent.putExtra("islive", false);
				intent.setClass(form.parent.activity, PlayerActivity.class);
				form.parent.activity.startActivity(intent);
				break;
			}
			case 2: {
				GridRecyclerView thisRecyclerView = this.recyclerView;
				FileItem finalItem = this.speedDialItem;
				int finalI = this.speedDialPosition;
				// Children are looked up by parent plus name: parent "/a/" and name "b" give
				// "/a/b". They are deleted before the item, and the list row and adapter notice
				// both use the same index speedDialPosition.
				for (final FileItem childItem : ((SpeedDialDaoImpl) thisRecyclerView.itemDao)
						.getByParent(finalItem.parent + finalItem.title)) {
					((SpeedDialDaoImpl) thisRecyclerView.itemDao).delete(childItem);
				}
				((SpeedDialDaoImpl) thisRecyclerView.itemDao).delete(finalItem);
				thisRecyclerView.items.remove(finalI);
				thisRecyclerView.adapter.notifyItemRemoved(finalI);
				break;
			}
			default: {
				TextInputEditText textInputEditText = this.et;
				UserRuleFragment userRuleFragment = this.fragment;
				int position = this.index;
				UserRuleFragment fragment = userRuleFragment;
				Editable text = textInputEditText.getText();
				// The text is trimmed first, so input made only of spaces closes the dialog
				// without saving anything.
				final String rule = StringsKt.trim(text.toString()).toString();
				if (rule.length() <= 0 ? true : false) {
					break;
				}
				FilterRuleDao dao = fragment.dao;
				// The duplicate check runs before both edit and add. Saving an unchanged rule
				// while editing therefore shows the "already exists" toast and skips the update.
				if (((FilterRuleDaoImpl) dao).getByUrl(rule) != null) {
					UiUtils.showToastRes(fragment.requireContext(), R.string.toast_rule_already_exists);
				}
				else if (position != -1) {
					// Editing changes the in-memory Rule, saves it with update, then refreshes
					// only that row.
					Rule item = fragment.rules.get(position);
					item.url = rule;
					((FilterRuleDaoImpl) dao).update(item);
					RecyclerView.Adapter adapter = fragment.adapter;
					adapter.notifyItemChanged(position);
					Context context = fragment.requireContext();
					String message = fragment.getString(R.string.toast_modified_successfully);
					UiUtils.showToastText(context, message);
				}
				else {
					Rule item = new Rule(rule, true);
					// The id returned by insert is stored on the new rule. The rule is added at
					// the end, so with 3 existing rules the adapter is told about index 3.
					item.id = ((FilterRuleDaoImpl) dao).insert(item);
					fragment.rules.add(item);
					RecyclerView.Adapter data = fragment.adapter;
					data.notifyItemInserted(fragment.rules.size() - 1);
					UiUtils.showToastRes(fragment.requireContext(), R.string.toast_add_rule_successful);
				}
				break;
			}
		}
	}
}
