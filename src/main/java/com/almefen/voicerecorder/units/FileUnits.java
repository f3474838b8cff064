/*
 * Builds storage paths for recordings and provides file helpers for timestamps, durations, name
 * trimming, deleting, copying and moving. Every path helper starts from
 * getRecordingOutputDirectory, which picks and creates the base directory. Each then appends a
 * subfolder and either a fixed or a timestamped .wav name. Playback length comes from SoundUnits.
 * The lookup and name helpers return null, -1 or false for a null or missing path rather than
 * throwing, and the copy helpers record failure text in the shared static message field.
 */
package com.almefen.voicerecorder.units;

import android.content.Context;
import android.os.Environment;

import com.almefen.voicerecorder.soundplayer.VoiceChangerType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileUnits {

    /**
     * Text of the most recent copy failure; copyFile and copyDirectory overwrite it just before
     * printing it to standard output.
     */
    private static String message;

    /**
     * 获取录音输出目录
     */
    public static String getRecordingOutputDirectory(Context context) {
        String directory = null;
        // getExternalFilesDir(null) is the app's own directory on external storage, and it is null
        // when that storage is not available.
        File file = context.getApplicationContext().getExternalFilesDir(null);
        if (file != null)//SD卡挂载的情况下，才有值
            directory = file.getAbsolutePath();

        if (null == directory) {
            // Used only when the app-specific external directory is unavailable.
            directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();//获取系统的music目录
        }

        File dir = new File(directory);
        // Only an exception from exists or mkdirs switches to internal storage; a false result
        // from mkdirs keeps the chosen path.
        try {
            if (!dir.exists())
                dir.mkdirs();
        } catch (Exception e) {
            directory = context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
        return directory;
    }

    /**
     * 默认另存为文件名
     */
    public static String getDefaultSaveAsOutputFileName(Context context, String effect) {
        // The effect label is used verbatim as a prefix, for example "<base>/Echo
        // <timestamp>.wav".
        return getRecordingOutputDirectory(context.getApplicationContext()) + File.separator + effect + " " + getFormattedTime() + ".wav";
    }

    /**
     * 获取当前时间 yyyy-MM-dd-HH:mm:ss
     */
    public static String getFormattedTime() {
        // The stamp has one-second resolution in the default time zone, so two calls within the
        // same second produce the same string and therefore the same file name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        return formatter.format(new Date());
    }

    /**
     * The result is the same fixed path on every call, and the CurrentRecording folder is created
     * as a side effect.
     */
    public static String getCurrentRecordingOutputFileName(Context context) {
        String currentPath = getRecordingOutputDirectory(context.getApplicationContext());

        File currentDir = new File(currentPath + File.separator + "CurrentRecording");
        if (!currentDir.exists())
            currentDir.mkdirs();

        return currentDir.getAbsolutePath() + File.separator + "Recording.wav";
    }

    /**
     * 删除当前录音输出的文件
     */
    public static boolean deleteCurrentRecordingOutputFile(Context context) {
        boolean isDeleteSuccess = false;

        String fileName = getCurrentRecordingOutputFileName(context.getApplicationContext());

        File file = new File(fileName);
        // A file that is already absent counts as success, so this returns true when there is
        // nothing to delete; deleteFile returns false in that case.
        if (!file.exists())
            isDeleteSuccess = true;
        else {
            isDeleteSuccess = file.delete();
        }

        return isDeleteSuccess;
    }

    /**
     * 父目录为录音输出目录下的temp目录
     */
    public static String getTempRecordOutputFileName(Context context, int effect) {
        String directory = getRecordingOutputDirectory(context.getApplicationContext());

        File dir = new File(directory + File.separator + "temp");
        if (!dir.exists())
            dir.mkdirs();

        // Names the file with the display name of the effect id from VoiceChangerType plus a
        // timestamp, inside a temp subfolder that is created on demand.
        return dir.getAbsolutePath() + File.separator + VoiceChangerType.toString(context, effect) + " " + getFormattedTime() + ".wav";
    }

    /**
     * 获取上次修改时间
     */
    public static String getLastModifiedTime(String fileName) {
        String fileModifiedTime = null;
        if (fileName == null)
            return fileModifiedTime;

        long lastModifiedMillisecond = getLastModified(fileName);
        // -1 means the path named no regular file, so the result stays null.
        if (lastModifiedMillisecond != -1) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(lastModifiedMillisecond);
            // The text format depends on the device locale.
            fileModifiedTime = cal.getTime().toLocaleString();
        }

        return fileModifiedTime;
    }

    public static String getLastModifiedDay(String fileName) {
        String day = null;
        if (fileName == null)
            return day;

        long lastModifiedMillisecond = getLastModified(fileName);
        if (lastModifiedMillisecond == -1)
            return day;

        // Keeps only the date part, e.g. "2000-01-31"-style text, for grouping files by day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        day = formatter.format(new Date(lastModifiedMillisecond));
        return day;
    }

    public static long getLastModified(String fileName) {
        if (fileName == null)
            return -1;

        File file = new File(fileName);
        // isFile is false for both directories and missing paths, so both cases give -1 instead of
        // the 0 that lastModified would report.
        if (!file.isFile())
            return -1;

        return file.lastModified();
    }

    /**
     * 获取SoundFile的总播放时间，格式为：mm:ss
     *
     * @param fileName SoundFile文件名，全路径格式
     */
    public static String getWavTotalTime(String fileName) {
        String time = null;
        if (fileName == null)
            return time;

        File file = new File(fileName);
        if (!file.isFile())
            return time;

        // Either -1 when the sound cannot be loaded, or at least 1000 ms.
        long totalMillSecond = SoundUnits.getPlayTotalTime(fileName);
        // The int cast applies before the division. For example, 65000 ms gives 65 s, so minute is
        // 1 and second is 5, which formats as "01:05". A result of -1 formats as "00:00".
        int minute = (int) totalMillSecond / 1000 / 60;
        int second = (int) totalMillSecond / 1000 % 60;
        String m = (minute < 10 ? "0" : "") + minute;
        String s = (second < 10 ? "0" : "") + second;

        time = m + ":" + s;
        return time;
    }

    /**
     * 获取文件名
     */
    public static String getFileName(String fileNamePathString) {
        String fileName = null;
        if (fileNamePathString == null)
            return fileName;

        // For example, "/a/b/c.wav" gives "c.wav", a name with no separator gives null, and a
        // trailing separator gives "".
        int lastIndex = fileNamePathString.lastIndexOf(File.separator);
        if (lastIndex == -1)
            return fileName;

        fileName = fileNamePathString.substring(lastIndex + 1);

        return fileName;

    }

    /**
     * 删除文件
     *
     * @param strFileName
     * @return true:删除成功，false:删除失败
     */
    public static boolean deleteFile(String strFileName) {
        boolean bOk = false;
        if (strFileName != null) {
            File file = new File(strFileName);
            // A missing file yields false, unlike deleteCurrentRecordingOutputFile.
            if (file.exists()) {
                bOk = file.delete();
            }
        }
        return bOk;
    }

    /**
     * 去除文件名的后缀名
     */
    public static String removeSuffixName(String fileNameString) {
        String removeSuffixString = null;
        if (fileNameString == null)
            return removeSuffixString;

        // Searches the whole string for the last dot, so "x.y.wav" gives "x.y", and a name with no
        // dot gives null.
        int index = fileNameString.lastIndexOf(".");
        if (index == -1)
            return removeSuffixString;

        removeSuffixString = fileNameString.substring(0, index);

        return removeSuffixString;
    }

    /**
     * 复制单个文件
     *
     * @param srcFileName  待复制的文件名
     * @param destFileName 目标文件名
     * @param overlay      如果目标文件存在，是否覆盖
     * @return 如果复制成功返回true，否则返回false
     */
    public static boolean copyFile(String srcFileName, String destFileName, boolean overlay) {
        boolean bRet = false;
        File srcFile = new File(srcFileName);

        if (!srcFile.exists()) {
            // 源文件不存在
            message = "源文件: " + srcFileName + "不存在! ";
            System.out.print(message);
            return false;
        } else if (!srcFile.isFile()) {
            // 复制文件失败：源文件不是一个文件
            message = "复制文件失败，源文件: " + srcFileName + "不是一个文件! ";
            System.out.print(message);
            return false;
        }
        // 判断目标文件是否存在
        File destFile = new File(destFileName);
        // Parent folders are created only on the branch where the destination does not yet exist.
        if (destFile.exists()) {
            // 如果目标文件存在并允许覆盖
            if (overlay) {
                // 删除已经存在的目标文件，无论目标文件是目录还是单个文件
                new File(destFileName).delete();
            } else {
                // 不允许覆盖时不复制
                return false;
            }
        } else {
            // 如果目标文件所在目录不存在，则创建目录
            if (!destFile.getParentFile().exists()) {
                // 目标文件所在目录不存在
                if (!destFile.getParentFile().mkdirs()) {
                    // 复制文件失败：创建目标文件所在目录失败
                    return false;
                }
            }
        }

        // 复制文件
        int byteread = 0; // 读取的字节数
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            // The loop copies 1024 bytes per read and writes only the byteread count, so the final
            // partial chunk is not padded; read returns -1 at end of stream.
            byte[] buffer = new byte[1024];

            while ((byteread = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }
            // Set only after the whole stream has been copied.
            bRet = true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            // Runs even after the catch blocks return false, so both streams are closed; the
            // output is closed first.
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bRet;
    }

    /**
     * 复制整个目录的内容
     *
     * @param srcDirName  待复制目录的目录名
     * @param destDirName 目标目录名
     * @param overlay     如果目标目录存在，是否覆盖
     * @return 如果复制成功返回true，否则返回false
     */
    public static boolean copyDirectory(String srcDirName, String destDirName, boolean overlay) {
        boolean bRet = false;
        // 判断源目录是否存在
        File srcDir = new File(srcDirName);
        if (!srcDir.exists()) {
            // 复制目录失败：源目录不存在
            message = "复制目录失败: 源目录" + srcDirName + "不存在! ";
            System.out.print(message);
            return false;
        } else if (!srcDir.isDirectory()) {
            // 复制目录失败：源目录不是目录
            message = "复制目录失败: " + srcDirName + "不是目录! ";
            System.out.print(message);
            return false;
        }
        // 如果目标目录名不是以文件分隔符结尾，则加上文件分隔符
        if (!destDirName.endsWith(File.separator)) {
            destDirName = destDirName + File.separator;
        }
        File destDir = new File(destDirName);

        // 如果目标文件夹存在
        if (destDir.exists()) {
            // 如果允许覆盖则删除已存在的目标目录
            if (overlay) {
                new File(destDirName).delete();
            } else {
                message = "复制目录失败: 目标目录" + destDirName + "已存在! ";
                System.out.print(message);
                return false;
            }
        } else {
            System.out.println("目标目录不存在，准备创建......");
            // 创建目标文件夹
            if (!destDir.mkdirs()) {
                System.out.println("复制目录失败: 创建目标目录失败! ");
                return false;
            }
        }

        boolean flag = true;
        File[] files = srcDir.listFiles();
        // Recurses into subdirectories and stops at the first failing entry; entries copied before
        // that stay in place. Entries that are neither files nor directories are skipped.
        for (int i = 0; i < files.length; i++) {
            // 复制文件
            if (files[i].isFile()) {
                // 源文件
                flag = copyFile(files[i].getAbsolutePath(), destDirName + files[i].getName(), overlay);
                if (!flag)
                    break;
            } else if (files[i].isDirectory()) {
                // 循环递归获取子目录
                flag = copyDirectory(files[i].getAbsolutePath(), destDirName + files[i].getName(), overlay);
                if (!flag)
                    break;
            }
        }

        if (!flag) {
            message = "复制目录" + srcDirName + "至" + destDirName + "失败! ";
            System.out.print(message);
            return false;
        } else {
            bRet = true;
        }

        return bRet;
    }

    /**
     * 移动文件
     *
     * @param src     原文件名
     * @param dst     目标文件名
     * @param overlay 如果目标文件存在是否强制覆盖
     * @return 是否移动成功
     */
    public static boolean moveFile(String src, String dst, boolean overlay) {
        boolean bRet = false;

        // A null path on either side returns false before any File is created.
        if ((src == null) || (dst == null))
            return bRet;

        try {
            File srcFile = new File(src);
            File dstFile = new File(dst);

            if (!srcFile.exists())
                return bRet;

            // With overlay the existing destination is deleted first; without it the move is
            // refused.
            if (dstFile.exists()) {
                if (!overlay)
                    return bRet;
                else
                    dstFile.delete();
            }

            // The result is whatever renameTo reports; any exception leaves bRet false.
            bRet = srcFile.renameTo(dstFile);
        } catch (Exception e) {
        }

        return bRet;
    }

}
