/*
 * Prints the text of a stone.json resource from the archive whose path is the first command-line
 * argument. It looks under assets/minecraft/items first and tries assets/minecraft/models/item
 * only when that entry is absent. If neither entry exists, only the notice line is printed.
 */
package com.solvafen.dummy;

import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Extractor {
    public static void main(String[] args) throws Exception {
        // With no arguments this throws ArrayIndexOutOfBoundsException before any file is opened.
        String jarPath = args[0];
        try (ZipFile zip = new ZipFile(jarPath)) {
            ZipEntry entry = zip.getEntry("assets/minecraft/items/stone.json");
            if (entry != null) {
                // The \\A delimiter matches only at the start of input, so next() returns the
                // whole entry as one token; an empty entry has no token, so hasNext guards next
                // and an empty line is printed.
                try (InputStream is = zip.getInputStream(entry); Scanner s = new Scanner(is).useDelimiter("\\A")) {
                    System.out.println("--- stone.json ---");
                    System.out.println(s.hasNext() ? s.next() : "");
                }
            } else {
                System.out.println("stone.json not found in items directory. trying models/item...");
                entry = zip.getEntry("assets/minecraft/models/item/stone.json");
                if (entry != null) {
                    try (InputStream is = zip.getInputStream(entry); Scanner s = new Scanner(is).useDelimiter("\\A")) {
                        System.out.println("--- models/item/stone.json ---");
                        System.out.println(s.hasNext() ? s.next() : "");
                    }
                }
            }
        }
    }
}
