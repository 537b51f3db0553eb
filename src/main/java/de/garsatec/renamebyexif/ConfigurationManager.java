package de.garsatec.renamebyexif;

import java.awt.Rectangle;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Single process-wide holder of the settings, stored as XML under a relative file name.
 */
public class ConfigurationManager {

    /**
     * Relative name, so the file is resolved against the current working directory.
     */
    private final String CONFIGURATION_FILE_NAME = "renamebyexif.xfg";
    /**
     * SimpleDateFormat pattern; the quoted text is literal, and the backslashes stay in the name
     * and split it into directories.
     */
    private String       formatStr               = "'ImageLibrary'\\yyyy\\MMMMMM\\yyMMdd_HHmm_";
    private String       copyPath                = "";
    private Rectangle    windowBoundary          = new Rectangle(0, 0, 580, 400);
    private boolean      isPreview;
    private int          deviderHorizontal       = 200;
    private int          deviderVertical         = 480;

    private static ConfigurationManager instance = null;

    /**
     * The constructor already loads the file, so a new instance holds either saved values or the
     * defaults below.
     */
    private ConfigurationManager() {
        // private constructor
        read();
    }

    /**
     * Get singleton instance from configuration manager
     * 
     * @return the configuration manager instance
     */
    public static ConfigurationManager getInstance() {
        if (instance == null) {
            instance = new ConfigurationManager();
        }
        return instance;
    }

    /**
     * Write all configuration data
     */
    public void write() {
        XMLEncoder xmlEncoder = null;

        try {

            // Values are stored by position with no keys; the order here must match read().
            FileOutputStream fileOutStream = new FileOutputStream(CONFIGURATION_FILE_NAME);
            xmlEncoder = new XMLEncoder(new BufferedOutputStream(fileOutStream));

            // write format string
            xmlEncoder.writeObject(formatStr);

            // write copy path
            xmlEncoder.writeObject(copyPath);

            xmlEncoder.writeObject(windowBoundary);

            xmlEncoder.writeObject(new Integer(deviderHorizontal));

            xmlEncoder.writeObject(new Integer(deviderVertical));

            xmlEncoder.writeObject(new Boolean(isPreview));

            xmlEncoder.flush();

        } catch (FileNotFoundException e) {
            // we ignore this message
            return;
        } catch (Exception ex) {
            // Other failures are only printed; the finally block still closes the encoder.
            ex.printStackTrace();
        } finally {
            if (xmlEncoder != null) {
                xmlEncoder.close();
            }
        }

    }

    /**
     * Read configuration data
     */
    public void read() {
        XMLDecoder decoder = null;

        try {

            // A missing file returns early and leaves every field at its current value.
            FileInputStream fileInputStream = new FileInputStream(CONFIGURATION_FILE_NAME);
            decoder = new XMLDecoder(new BufferedInputStream(fileInputStream));

            // read format string
            formatStr = (String) decoder.readObject();

            // read copy path
            copyPath = (String) decoder.readObject();

            // Fields are read in write() order; if the file holds fewer entries or other types,
            // the exception stops reading and fields read so far keep their new values.
            windowBoundary = (Rectangle) decoder.readObject();

            deviderHorizontal = ((Integer) decoder.readObject()).intValue();

            deviderVertical = ((Integer) decoder.readObject()).intValue();

            isPreview = ((Boolean) decoder.readObject()).booleanValue();

        } catch (FileNotFoundException e) {
            // we ignore this message
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (decoder != null) {
                decoder.close();
            }
        }

    }

    /**
     * @return Returns the copyPath.
     */
    public String getCopyPath() {
        return copyPath;
    }

    /**
     * @param copyPath
     *        The copyPath to set.
     */
    public void setCopyPath(String copyPath) {
        this.copyPath = copyPath;
    }

    /**
     * @return Returns the formatStr.
     */
    public String getFormatStr() {
        return formatStr;
    }

    /**
     * @param formatStr
     *        The formatStr to set.
     */
    public void setFormatStr(String formatStr) {
        this.formatStr = formatStr;
    }

    /**
     * @return Returns the windowBoundary.
     */
    public Rectangle getWindowBoundary() {
        // Returns the stored Rectangle itself, so changes made by the caller change the setting.
        return windowBoundary;
    }

    /**
     * @param windowBoundary
     *        The windowBoundary to set.
     */
    public void setWindowBoundary(Rectangle windowBoundary) {
        this.windowBoundary = windowBoundary;
    }

    /**
     * @return Returns the deviderHorizontal.
     */
    public int getDeviderHorizontal() {
        return deviderHorizontal;
    }

    /**
     * @param deviderHorizontal
     *        The deviderHorizontal to set.
     */
    public void setDeviderHorizontal(int deviderHorizontal) {
        this.deviderHorizontal = deviderHorizontal;
    }

    /**
     * @return Returns the deviderVertical.
     */
    public int getDeviderVertical() {
        return deviderVertical;
    }

    /**
     * @param deviderVertical
     *        The deviderVertical to set.
     */
    public void setDeviderVertical(int deviderVertical) {
        this.deviderVertical = deviderVertical;
    }

    /**
     * @return Returns the isPreview.
     */
    public boolean isPreview() {
        return isPreview;
    }

    /**
     * @param isPreview
     *        The isPreview to set.
     */
    public void setPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }
}
