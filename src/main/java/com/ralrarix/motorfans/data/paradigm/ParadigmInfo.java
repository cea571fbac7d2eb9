/*
 * Request body for an upload: a formatted date string plus the list of actions.
 */
package com.ralrarix.motorfans.data.paradigm;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ParadigmInfo {

    public String           date;
    public List<ActionInfo> actions;
}
