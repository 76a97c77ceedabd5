/*
 * Prints diamond_sword.json from two resource directories of the archive named by the first
 * argument, models/item first and then items. The two lookups are independent: a missing entry is
 * skipped silently, so zero, one or two blocks appear.
 */
package com.solvafen.dummy;

import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Extractor2 {
    public static void main(String[] args) throws Exception {
        String jarPath = args[0];
        try (ZipFile zip = new ZipFile(jarPath)) {
            // Output models/item/diamond_sword.json
            ZipEntry entry = zip.getEntry("assets/minecraft/models/item/diamond_sword.json");
            if (entry != null) {
                // Delimiter \\A yields the whole entry as one token, and try-with-resources closes
                // scanner and stream before the next lookup.
                try (InputStream is = zip.getInputStream(entry); Scanner s = new Scanner(is).useDelimiter("\\A")) {
                    System.out.println("--- models/item/diamond_sword.json ---");
                    System.out.println(s.hasNext() ? s.next() : "");
                }
            }
            // Output items/diamond_sword.json
            entry = zip.getEntry("assets/minecraft/items/diamond_sword.json");
            if (entry != null) {
                try (InputStream is = zip.getInputStream(entry); Scanner s = new Scanner(is).useDelimiter("\\A")) {
                    System.out.println("--- items/diamond_sword.json ---");
                    System.out.println(s.hasNext() ? s.next() : "");
                }
            }
        }
    }
}
