/*
 * Shows a small modeless window with a fixed wait message, a changeable text line, a progress bar
 * and a Cancel button, for work that runs while the rest of the interface stays usable. Callers
 * build it with an upper bound, attach a Cancel listener with setActionListener and make it
 * visible. They then drive the bar through setValue, incValue, decValue or setMaxValue, and the
 * text line through setTextValue. Each of these setters repaints its own component straight away.
 */
package de.garsatec.renamebyexif;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.UIManager;

public class BusyDialog extends JDialog {

    /**
     * The first line of text never changes, while textLabel carries the per-step text set by
     * setTextValue.
     */
    private JLabel infoLabel;
    private JLabel textLabel;
    private JButton cancelButton;
    private JProgressBar progressBar;

    public BusyDialog(JWindow owner, int max) {
        super(owner, "Busy");
        // With a null owner the dialog keeps its default location, and the components are built
        // the same way in both constructors.
        if (owner != null) {
            this.setLocation((owner.getX() + owner.getWidth()) / 2, (owner.getY() + owner.getHeight()) / 2);
        }
        jbInit(max);

    }

    public BusyDialog(JFrame owner, int max) {
        // Passing false makes the dialog modeless, so setVisible(true) returns at once and the
        // caller can keep updating the bar.
        super(owner, "Busy", false);
        if (owner != null) {
            this.setLocation((owner.getX() + owner.getWidth()) / 2, (owner.getY() + owner.getHeight()) / 2);
        }
        jbInit(max);
    }

    /**
     * Stacks the four components in one column, rows 0 to 3. The labels and the bar take the extra
     * width, while the button keeps its own size on the last row. The bar's range runs from 0 to
     * maxValue.
     */
    private void jbInit(int maxValue) {
        this.setSize(250, 150);
        this.getContentPane().setLayout(new GridBagLayout());
        infoLabel = new JLabel("Please wait, process goes on ...");
        textLabel = new JLabel("");
        progressBar = new JProgressBar(0, maxValue);
        cancelButton = new JButton("Cancel");

        this.getContentPane().add(infoLabel, new GridBagConstraints(0, 0, 1, 1, 1.0d, 0.0d, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                                                                    new Insets(10, 10, 0, 10), 0, 0));
        this.getContentPane().add(textLabel, new GridBagConstraints(0, 1, 1, 1, 1.0d, 0.0d, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
                                                                    new Insets(10, 10, 0, 10), 0, 0));
        this.getContentPane().add(progressBar, new GridBagConstraints(0, 2, 1, 1, 1.0d, 0.0d, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                                                      new Insets(10, 10, 0, 10), 0, 0));
        this.getContentPane().add(cancelButton, new GridBagConstraints(0, 3, 1, 1, 0.0d, 0.0d, GridBagConstraints.SOUTH, GridBagConstraints.NONE,
                                                                       new Insets(10, 10, 0, 0), 0, 0));
    }

    /**
     * Adds rather than replaces, so each call registers one more listener on the Cancel button.
     */
    public void setActionListener(final ActionListener al) {
        cancelButton.addActionListener(al);
    }

    /**
     * Demo run of 100 steps with a 10 ms pause each, so the bar fills in about one second.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        JFrame frame = new JFrame();
        frame.getContentPane().add(new JLabel("Hallo Anton!"));
        frame.setVisible(true);

        BusyDialog busyDialog = new BusyDialog(frame, 100);
        busyDialog.setVisible(true);

        int maxVal = busyDialog.getMaxValue();
        for (int i = 0; i < maxVal; i++) {
            busyDialog.setValue(i);

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {

            }
        }

    }

    public int getValue() {
        return progressBar.getValue();
    }

    public void setValue(int value) {
        // JProgressBar keeps the value inside its range, so for example 150 on a 0..100 bar shows
        // 100.
        progressBar.setValue(value);
        progressBar.repaint();
    }

    public String getTextValue() {
        return textLabel.getText();
    }

    public void setTextValue(String txt_value) {
        textLabel.setText(txt_value);
        textLabel.repaint();
    }

    /**
     * Steps the bar by one. Because the model clamps, decValue at 0 stays at 0 and incValue at the
     * maximum has no effect.
     */
    public void decValue() {
        progressBar.setValue(progressBar.getValue() - 1);
        progressBar.repaint();
    }

    public void incValue() {
        progressBar.setValue(progressBar.getValue() + 1);
        progressBar.repaint();
    }

    public int getMaxValue() {
        return progressBar.getMaximum();
    }

    public void setMaxValue(int maxValue) {
        // Raising the maximum lets a caller that finds more work extend the bar while keeping the
        // current value. Lowering it below the current value pulls the value down with it.
        progressBar.setMaximum(maxValue);
        progressBar.repaint();
    }
}
