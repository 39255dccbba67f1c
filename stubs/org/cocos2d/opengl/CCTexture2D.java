// Stand-in for the cocos2d-android engine class CCTexture2D: a file name and pixel size only.
package org.cocos2d.opengl;

public class CCTexture2D {
    private final String file;
    private final int width;
    private final int height;

    public CCTexture2D(String file, int width, int height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    public String getFile() {
        return file;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
