/*
 * Stages of the launcher's backup check, download and passcode-recovery flow, kept in the
 * launcher's flowState field.
 */
package com.branevex.activities;

enum  BackupState{
	FORGOT_PASSCODE_RECOVERED, FORGOT_PASSCODE_IN_PROGRESS, CHECK_BACKUP, PRE_BACKUP_DOWNLOAD, POST_BACKUP_DOWNLOAD, NONE;
}
