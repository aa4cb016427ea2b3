/*
 * Page load state: the web view client sets IN_PROGRESS on page start and DONE on finish, and the
 * dialog listeners treat DONE or NONE as idle.
 */
package com.branevex.activities;

enum PageLoadState {IN_PROGRESS, DONE, NONE;}
