/*
 * Keeps a whole .ini file in memory as nested ordered maps. The constructor reads it once, get and
 * set work on the maps, and nothing reaches disk until save rewrites the file. Sections and keys
 * keep first-seen order, which save reproduces. Lines that are neither headers nor key=value pairs
 * are dropped on save.
 */
package com.qx.qgbox.gamepad;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * .ini 文件：[section] 下的 key=value 行。预设用节 "setup"，键 "0".."965"，
 * 值为 "property name x y radius block reverse"(空格分隔)。
 * 文件不存在或读不了时按空文件处理。
 */
public class IniFile {
	private final File file;
	private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

	public IniFile(File file) {
		this.file = file;
		load();
	}

	private void load() {
		if (!file.exists()) {
			return;
		}
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
			Map<String, String> current = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// A header opens or reuses a section, so a repeated section name merges into the
				// first; lines before any header are skipped.
				if (line.startsWith("[") && line.endsWith("]")) {
					current = section(line.substring(1, line.length() - 1).trim());
				} else if (current != null) {
					int eq = line.indexOf('=');
					// eq > 0 skips lines without = and lines starting with =, which would give an
					// empty key. Only the first = splits, so a=b=c stores key a with value b=c.
					if (eq > 0) {
						current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private Map<String, String> section(String name) {
		Map<String, String> s = sections.get(name);
		if (s == null) {
			s = new LinkedHashMap<String, String>();
			sections.put(name, s);
		}
		return s;
	}

	/** 取值(String)；没有该节或该键时返回 null */
	public Object get(String section, String key) {
		Map<String, String> s = sections.get(section);
		return s == null ? null : s.get(key);
	}

	public void set(String section, String key, String value) {
		section(section).put(key, value);
	}

	/** 写回文件 */
	public void save() {
		// The file is rewritten whole with \n line endings; an IOException is printed, not
		// rethrown.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			for (Map.Entry<String, Map<String, String>> s : sections.entrySet()) {
				writer.write("[" + s.getKey() + "]\n");
				for (Map.Entry<String, String> e : s.getValue().entrySet()) {
					writer.write(e.getKey() + "=" + e.getValue() + "\n");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
