package com.welnetro.ahisab.databinding;

import app.adapter2.BaseMenuItem;

/** A row of the older lists (the colour cells of the colour dialog); a row item like the current ones. */
public class ListItem extends BaseMenuItem {
}
