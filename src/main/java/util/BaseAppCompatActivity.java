/*
 * Base activity that sets up the toast helper and gathers matching files into a shared list, which
 * subclasses show and then index by list position.
 */
package util;

import android.os.*;
import android.support.v7.app.*;
import android.widget.*;

import java.io.*;
import java.util.*;

import util.record.*;

public class BaseAppCompatActivity extends AppCompatActivity {
	protected final List<File> files = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToastUtil.init(getApplicationContext());
	}

	/**
	 * Depth-first walk. Children are sorted first, so the list follows path order. A missing or
	 * unreadable dir makes listFiles return null and adds nothing.
	 */
	protected void findFiles(File dir, String pattern) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		Arrays.sort(children);
		for (File child : children) {
			if (child.isDirectory()) {
				findFiles(child, pattern);
			} else if (child.getName().toLowerCase().matches(pattern)) {
				files.add(child);
			}
		}
	}

	/**
	 * Row i shows the name of files[i], so a click position indexes files directly.
	 */
	protected ListView showFiles(int itemLayout) {
		List<String> names = new ArrayList<>();
		for (File file : files) {
			names.add(file.getName());
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, itemLayout, names));
		setContentView(list);
		return list;
	}
}
