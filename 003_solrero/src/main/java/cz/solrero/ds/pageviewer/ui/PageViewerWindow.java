/*
 * Top-level 600 by 600 frame holding one ImagePageForm with a 3-pixel empty border, which receives
 * each element given to the frame.
 */
package cz.solrero.ds.pageviewer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementFrame;

import javax.swing.BorderFactory;

/**
 * Okno prohlížeče stránek.
 */
public class PageViewerWindow extends ElementFrame {
    
    private ImagePageForm pageViewerPanel;
    
    public PageViewerWindow() {
        initizalize();
    }

    private void initizalize(){
        this.setSize(600,600);
        pageViewerPanel = new ImagePageForm();
        pageViewerPanel.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        this.add(pageViewerPanel);
    }
    
    @Override
    public void setElement(Element element) {
        // The frame stores the element first, then hands it to the embedded form, so both hold the
        // same element.
        super.setElement(element);
        pageViewerPanel.setElement(element);
    }
}
