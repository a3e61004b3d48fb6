/*
 * Packs every regular file directly inside one folder into a new zip archive, storing each entry
 * under its bare file name, without subfolders or their contents. processingZip gets the names
 * from getFileList, then streams each file into the archive through addTargetFile. If the folder
 * has no regular files, or cannot be listed, no archive is created.
 */
package net.norroria.fivestar.utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip作成ユーティリティクラス.
 */
public class ZipUtility {

  /** 内部バッファサイズ. */
  private final static int BUFFER_SIZE = 4096;

  /** 内部バッファ読み込みサイズ. */
  private final static int BUFFER_READ_SIZE = 1024;

  /**
   * インスタンス化禁止.
   */
  protected ZipUtility() {
    // Subclass constructors must call this, so any instance creation fails at runtime.
    throw new UnsupportedOperationException();
  }

  /**
   * 指定したフォルダ内のファイルを、指定したファイル名のZipファイルへ出力します.<br>
   *
   * @param zipFileName 出力するファイル名（パスは含めること）
   * @param targetFolder Zip圧縮対象フォルダ
   * @throws IOException ファイル操作に失敗
   */
  public static void processingZip(String zipFileName, String targetFolder) throws IOException {
    ZipOutputStream zos = null;
    try {
      // フォルダ内ファイル取得
      List<String> fileList = getFileList(targetFolder);
      // Returning here means no zip file is created or overwritten at all.
      if (fileList.isEmpty()) {
        return;
      }
      // Zipファイル生成
      File zipFile = new File(zipFileName);
      zos = new ZipOutputStream(new FileOutputStream(zipFile));
      // Zipフォルダ内へ個々のファイルを追加
      for (String fileName : fileList) {
        StringBuffer filePath = new StringBuffer();
        filePath.append(targetFolder).append(File.separator).append(fileName);
        addTargetFile(zos, fileName, filePath.toString());
      }
      // Nulling after a normal close means the finally block only receives a live stream when an
      // exception interrupted the loop.
      zos.close();
      zos = null;
    } finally {
      // 解放
      FileUtility.closeOutputStream(zos);
    }
  }

  /**
   * ZIP指定ファイルを追加します。
   *
   * @param zos Zip出力ストリーム
   * @param targetFileName ZIPに追加するファイル名
   * @param targetFilePath ZIPに追加するファイルパス
   * @throws IOException ファイル操作に失敗
   */
  private static void addTargetFile(ZipOutputStream zos, String targetFileName, String targetFilePath)
      throws IOException {
    BufferedInputStream inputStream = null;
    try {
      // 追加対象ファイル
      File file = new File(targetFilePath);
      // 読み込み
      inputStream = new BufferedInputStream(new FileInputStream(file));
      // Zip書き込み
      ZipEntry target = new ZipEntry(targetFileName);
      // The entry name is the bare file name, so the archive holds a flat list.
      zos.putNextEntry(target);
      byte[] buffer = new byte[BUFFER_SIZE];
      int count;
      // Each read fills at most the first 1024 bytes of the 4096-byte buffer; for example, a
      // 2500-byte file arrives as 1024, 1024, then 452 bytes.
      while ((count = inputStream.read(buffer, 0, BUFFER_READ_SIZE)) != -1) {
        zos.write(buffer, 0, count);
      }
      inputStream.close();
      inputStream = null;
      zos.closeEntry();
    } finally {
      // 解放
      FileUtility.closeInputStream(inputStream);
    }
  }

  /**
   * フォルダ内のファイル一覧を取得します.<br>
   *
   * @param folderPath ファイル一覧を取得するフォルダ
   * @return ファイル名一覧を返却（フルパスは含まない）
   */
  private static List<String> getFileList(String folderPath) {
    // ファイルオブジェクト生成
    File folder = new File(folderPath);
    // フォルダ内ファイル一覧
    File[] files = folder.listFiles();
    // ファイルリスト生成
    List<String> fileList = new ArrayList<String>();
    // フォルダが存在しない場合は空のリスト
    if (files == null) {
      // File.listFiles returns null when the path is missing, is not a directory, or cannot be
      // read.
      return fileList;
    }
    for (int i = 0 ; i < files.length ; i++) {
      // ファイルのみを追加（フォルダなど除外）
      if (files[i].isFile()) {
        // Order follows listFiles, which does not guarantee any sorting.
        fileList.add(files[i].getName());
      }
    }
    return fileList;
  }
}
