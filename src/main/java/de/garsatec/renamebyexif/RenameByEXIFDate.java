/*
 * Copies or renames one image or video file to a name built from its image date, a pattern and a
 * zero-filled counter. rename works out the target folder and asks createFileName for candidate
 * names with counters 000, 001 and so on. It stops at the first name that is free, or at one
 * already holding a file with the same MD5 sum. It then creates the folder with createDir and
 * copies the data with copyFile. One shared instance comes from getInstance, and it keeps no state
 * between calls.
 */
package de.garsatec.renamebyexif;

import de.garsatec.imagefilechooser.ImageFileObj;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RenameByEXIFDate {

    private static RenameByEXIFDate instance = null;

    private RenameByEXIFDate() {}

    public static RenameByEXIFDate getInstance() {
        if (instance == null) {
            instance = new RenameByEXIFDate();
        }
        return instance;
    }

    /**
     * Creates every missing folder on the path before the last separator, for example a/b/c/x.jpg
     * creates a/b/c. The file itself is not created.
     */
    public void createDir(String destFile) {
        int length = destFile.lastIndexOf(File.separatorChar);

        File file = new File(destFile.substring(0, length));
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Returns 0 when the file was copied or an identical file already sits at a candidate name.
     * Returns 1 when no name could be built or the copy threw. Returns 3 for an empty source name.
     */
    public int rename(ImageFileObj file2rename, String destinationPath, String formatString) {
        File sourceFile = new File(file2rename.getName());
        String md5sum = file2rename.getMd5sum();

        Date date = file2rename.getImageDate();

        String newFileName = "";
        String destPath = "";
        String destFileName = "";
        int fileCounter = 0;

        // int return value: 0 = OK, other values mean NOT OK!!!
        // 1 = ERROR while renaming
        // 3 No EXIF date
        // --- not implemented yet
        // 4 name format pattern wrong
        if(file2rename.getName().isEmpty()) {
            return 3;
        }
        
        // test params
        // create absolute path
        if (destinationPath == null || destinationPath.length() == 0) {
            // Without a target folder the source's own folder is used: the source path minus the
            // file name, keeping the trailing separator.
            destPath = sourceFile.getPath();
            destPath = destPath.substring(0, destPath.length() - (sourceFile.getName().length()));// strip the file name
        }
        else {
            destPath = destinationPath;
        }
        
        // The extension includes the dot; a name without a dot has none.
        int dot = sourceFile.getName().lastIndexOf('.');
        // For example, photo.JPG gives .JPG, archive.tar.gz gives .gz and README gives no
        // extension.
        String fileExt = dot < 0 ? "" : sourceFile.getName().substring(dot);
        
        File destFile = null;

        // The counter starts at 0 and grows by one for each taken name. A name holding a different
        // file moves on to the next counter, while a name holding a file with the same MD5 sum
        // ends the call with 0, so running again over the same images copies nothing twice.
        do {
            newFileName = createFileName(date, formatString, fileCounter++, 3, fileExt);
            if (newFileName == null || newFileName.isEmpty())
                return 1;                            
            
            // The pattern's backslashes make folders on every platform.
            destFileName = (destPath + "\\" + newFileName).replace('\\', File.separatorChar);
            destFile = new File(destFileName);

            // file must be unique
            if(destFile.exists()) {
                ImageFileObj existingImage = new ImageFileObj(destFile);
                String md5OfExistingFile = existingImage.getMd5sum();
                
                if (md5OfExistingFile.equals(md5sum))
                {
                  System.out.println("INFO: File " + destFile +" already exist!");
                    return 0; 
                }                
            }         
        } while (destFile.exists()); // save to copy file if exist
        
        // create destination directory
        createDir(destFileName);
                
        if (destPath != null) {
            // copy to      
            try {
                System.out.println("copy " + sourceFile + " to " + destFile);
                copyFile(sourceFile, destFile);
            } catch (Exception ex) {
                System.err.println("1 Error: " + ex.getMessage());
                return 1;
            }
        }
        else {
            System.out.println("rename to " + destFile);
            sourceFile.renameTo(destFile);
        }
        return 0;
    }

    /**
     * Left-pads the decimal number with zeros to numDigits characters, for example 7 with 3 digits
     * gives 007. Longer numbers stay whole, so 1234 gives 1234.
     */
    private String createZeroFilledIntegerStrings(int number, int numDigits) {
        StringBuffer returnVal = new StringBuffer();

        String numberStr = ""+number;
        for (int i = numberStr.length(); i < numDigits; ++i)
            returnVal.append('0');

        returnVal.append(number);

        return returnVal.toString();
    }

    /**
     * Builds the date text from the pattern, then appends the padded counter and the extension.
     * For example, pattern yyMMdd_HHmm_ gives six date digits, an underscore, four time digits and
     * an underscore, then 002 and .jpg for the third candidate. Quoted text such as 'ImageLibrary'
     * is copied literally, and rename turns backslashes into folders. Returns null after printing
     * an error for a null pattern, an invalid pattern or a null date.
     */
    private String createFileName(final Date date,
                                  final String formatString,
                                  int fileCounter,
                                  int numDigits,
                                  final String fileExt) {
        SimpleDateFormat formatter = null;
        StringBuffer returnVal = null;

        if (formatString == null) {
            System.out.println("ERROR: String pattern is empty!");
        }
        else {
            try {
                formatter = new SimpleDateFormat(formatString);
                returnVal = new StringBuffer();
                returnVal.append(formatter.format(date));
                returnVal.append(createZeroFilledIntegerStrings(fileCounter, numDigits));
                returnVal.append(fileExt);
            }
            catch (IllegalArgumentException e) {
                System.out.println("ERROR: Wrong name format pattern! " + e.getMessage());
            }catch (NullPointerException ex) {
                System.out.println("ERROR: Wrong name format pattern!");
            }
        }
        return returnVal == null ? null : returnVal.toString();
    }

    /**
     * Copies the whole content through channels; the target is created or overwritten. Both files
     * are closed, also on an error.
     */
    @SuppressWarnings("resource")
    public void copyFile(File in, File out) throws Exception {
        // The input is opened before the try, so if opening it fails, nothing else has been opened
        // yet.
        FileInputStream fileInputStream = new FileInputStream(in);
        FileChannel sourceChannel = fileInputStream.getChannel();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(out);
            FileChannel destinationChannel = fileOutputStream.getChannel();

            // One call may move fewer bytes than asked, e.g. at most 2 GB, so it goes on from there.
            for (long position = 0; position < sourceChannel.size(); ) {
                position += sourceChannel.transferTo(position, sourceChannel.size() - position, destinationChannel);
            }
            destinationChannel.close();
        } finally {
            sourceChannel.close();
            fileInputStream.close();
            if (fileOutputStream != null)
                fileOutputStream.close();
        }
    }
}
