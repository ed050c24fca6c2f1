package com.github;

import anywheresoftware.b4a.BA;

/**
 * Resource ids looked up at runtime in the host application's resources.
 */
public class R {

    public static final class color {
        public static int white = BA.applicationContext.getResources().getIdentifier("white", "color", BA.packageName);;
    }

    public static final class styleable {

        public static int MaterialIconViewFormat_materialIcon = BA.applicationContext.getResources().getIdentifier("MaterialIconViewFormat_materialIcon", "styleable", BA.packageName);
        public static int MaterialIconViewFormat_materialIconColor = BA.applicationContext.getResources().getIdentifier("MaterialIconViewFormat_materialIconColor", "styleable", BA.packageName);
        public static int MaterialIconViewFormat_materialIconSize = BA.applicationContext.getResources().getIdentifier("MaterialIconViewFormat_materialIconSize", "styleable", BA.packageName);
        public static int[] MaterialIconViewFormat = {
        		MaterialIconViewFormat_materialIcon,
        		MaterialIconViewFormat_materialIconColor,
        		MaterialIconViewFormat_materialIconSize
        };

    }
}
