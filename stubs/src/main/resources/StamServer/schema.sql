-- Stand-in for the station's server: the tables of its database and their first rows.
-- Plain statements, each ending with ';' at the end of a line. Column order is the order the
-- client reads (SELECT *); tables whose object id is the rowid have no INTEGER PRIMARY KEY.
CREATE TABLE Abonent (abonent_id INTEGER PRIMARY KEY, number INTEGER DEFAULT 0, easyObsl TEXT DEFAULT 'false',
  created TEXT DEFAULT '', active INTEGER DEFAULT 0, imie TEXT DEFAULT '', adres TEXT DEFAULT '',
  tel TEXT DEFAULT '', prior INTEGER DEFAULT 0, info TEXT DEFAULT '', Bypass INTEGER DEFAULT 0,
  ByPassTime INTEGER DEFAULT 0, instalator TEXT DEFAULT '');
CREATE TABLE Stacje (ident INTEGER PRIMARY KEY, abonent_id INTEGER, typ INTEGER DEFAULT 2, confirm INTEGER DEFAULT 0);
CREATE TABLE Def (id INTEGER PRIMARY KEY, ident INTEGER, typ INTEGER, kod TEXT, dekod TEXT, SS TEXT, CCC TEXT, nazwa TEXT);
CREATE TABLE tableZone (ident INTEGER, SS TEXT, `desc` TEXT DEFAULT '', stateZone INTEGER DEFAULT 4,
  stateZoneDef INTEGER DEFAULT 16, state INTEGER DEFAULT 0);
CREATE TABLE action (ident INTEGER, SS TEXT, kind INTEGER, D1 TEXT DEFAULT '', D2 TEXT DEFAULT '',
  D3 TEXT DEFAULT '', D4 TEXT DEFAULT '', D5 TEXT DEFAULT '');
CREATE TABLE tableTime (ident INTEGER, SS TEXT, type INTEGER, fromTime TEXT, toTime TEXT, state INTEGER DEFAULT 0);
CREATE TABLE tableTimeEx (ident INTEGER, SS TEXT, type INTEGER, fromTime TEXT, toTime TEXT, fromDate TEXT,
  toDate TEXT, toValid TEXT, state INTEGER DEFAULT 0);
CREATE TABLE tableTest (ident INTEGER, type INTEGER, active TEXT DEFAULT 'true', counterDef INTEGER DEFAULT 0,
  tolerance INTEGER DEFAULT 0, counter INTEGER DEFAULT 0, stateTest INTEGER DEFAULT 0, state INTEGER DEFAULT 0,
  rt TEXT DEFAULT '');
CREATE TABLE Tel (ident INTEGER, GSM_tel_nr TEXT, Tel_nr TEXT);
CREATE TABLE SMS (GSM_tel_nr TEXT, smstext TEXT, smsexact TEXT, Q TEXT DEFAULT '', XYZ TEXT DEFAULT '',
  SS TEXT DEFAULT '', CCC TEXT DEFAULT '');
CREATE TABLE SmsControl (id INTEGER PRIMARY KEY, GSM_tel_nr TEXT, name TEXT, message TEXT, description TEXT);
CREATE TABLE Ethm (id INTEGER PRIMARY KEY, card_address INTEGER, identEthm TEXT, ident INTEGER,
  record_nr INTEGER, test INTEGER DEFAULT 0, nTest INTEGER DEFAULT 0, ip TEXT);
CREATE TABLE table_int (i INTEGER PRIMARY KEY);
CREATE TABLE userCodeCid (ident INTEGER, Q TEXT, XYZ TEXT, typ INTEGER, cccTyp INTEGER, text TEXT);
CREATE TABLE VAV_index (VAV_id TEXT, ident INTEGER, login TEXT, password TEXT);
CREATE TABLE VAV_def (VAV_id TEXT, input INTEGER, Q TEXT, XYZ TEXT, SS TEXT, CCC TEXT, active TEXT DEFAULT 'true');
CREATE TABLE VideoPicture (id INTEGER PRIMARY KEY, VideoDeviceId TEXT, connect TEXT, camera INTEGER,
  date TEXT, index_jpg INTEGER, type INTEGER, jpg BLOB);
CREATE TABLE GuardXFile (id INTEGER PRIMARY KEY, ident INTEGER, name TEXT, timeStamp TEXT, dataFile BLOB);
CREATE TABLE Maps (id INTEGER PRIMARY KEY, abonent_id INTEGER, "desc" TEXT, data BLOB);
CREATE TABLE SubMaps (idMap INTEGER, idDef INTEGER, kind INTEGER DEFAULT 0, points TEXT);
CREATE TABLE Shortcuts (id INTEGER PRIMARY KEY, subscriber_id INTEGER, name TEXT, hint TEXT, action TEXT);
CREATE TABLE SiaIpAccount (id INTEGER PRIMARY KEY, subscriber_id INTEGER, account TEXT,
  enabled TEXT DEFAULT 'true', test INTEGER DEFAULT 0);
CREATE TABLE Notification (id INTEGER PRIMARY KEY, subscriber_id INTEGER, protocol TEXT, name TEXT, value TEXT);
CREATE TABLE FilterRegEx (id INTEGER PRIMARY KEY, name TEXT, value TEXT);
CREATE TABLE Notification2FilterRegEx (id INTEGER PRIMARY KEY, notification_id INTEGER, filter_id INTEGER);
CREATE TABLE NotificationTemplate (id INTEGER PRIMARY KEY, name TEXT, message TEXT);
CREATE TABLE User (id INTEGER PRIMARY KEY, name TEXT, address TEXT, tel TEXT, password TEXT,
  status INTEGER DEFAULT 0, access INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0, extra TEXT DEFAULT '');
CREATE TABLE Area (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE User2Area (id INTEGER PRIMARY KEY, user_id INTEGER, area_id INTEGER, UNIQUE (user_id, area_id));
CREATE TABLE Subscriber2Area (id INTEGER PRIMARY KEY, subscriber_id INTEGER, area_id INTEGER);
CREATE TABLE Zdarzenie (id INTEGER PRIMARY KEY AUTOINCREMENT, linia INTEGER, kiedy TEXT, ident INTEGER,
  abonent_id INTEGER, kind INTEGER, text TEXT, obsl INTEGER, kiedyObsl TEXT, kto TEXT, kindIdent INTEGER,
  Q TEXT, XYZ TEXT, SS TEXT, CCC TEXT, grupa TEXT, ccctype INTEGER, descSS TEXT, descCCC TEXT, systemTime TEXT);
CREATE TABLE ArchiveEvent (id INTEGER PRIMARY KEY, linia INTEGER, kiedy TEXT, ident INTEGER,
  abonent_id INTEGER, kind INTEGER, text TEXT, obsl INTEGER, kiedyObsl TEXT, kto TEXT, kindIdent INTEGER,
  Q TEXT, XYZ TEXT, SS TEXT, CCC TEXT, grupa TEXT, ccctype INTEGER, descSS TEXT, descCCC TEXT, systemTime TEXT);
CREATE TABLE ArchiveLog (id INTEGER PRIMARY KEY, fileName TEXT);
CREATE TABLE Reakcje (id INTEGER, kiedy TEXT, kto TEXT, typ INTEGER, opis TEXT, wiecej TEXT, dzialanie INTEGER);
CREATE INDEX Reakcje_id ON Reakcje(id);
CREATE TABLE Notatka (notatka_id INTEGER PRIMARY KEY, typ INTEGER, nadawca TEXT, wystawiona TEXT,
  odbiorca INTEGER, kasowalnosc INTEGER, adresat TEXT, waznaod TEXT, waznado TEXT, naczas INTEGER,
  dzientygodnia INTEGER, tytul TEXT, tresc TEXT, counter INTEGER);
CREATE TABLE taskScheduler (id INTEGER PRIMARY KEY, launchDate TEXT, name TEXT, value TEXT);
CREATE TABLE Properties (key TEXT PRIMARY KEY, value TEXT);
CREATE TABLE config (name TEXT, value TEXT, kind INTEGER DEFAULT -1, serial TEXT DEFAULT '',
  beeper TEXT DEFAULT 'false', ring TEXT DEFAULT '0', version TEXT DEFAULT '', time INTEGER DEFAULT 0,
  count INTEGER DEFAULT 0, failure INTEGER DEFAULT 0, filter INTEGER DEFAULT 0);
CREATE TABLE synoptic (kind INTEGER PRIMARY KEY, value INTEGER DEFAULT 0);
CREATE TABLE Hak (serial TEXT, value TEXT, count INTEGER, date TEXT);
INSERT INTO Area VALUES (1, '-');
INSERT INTO Abonent VALUES (0, 0, 'false', '2000-01-01 00:00:00', 0, 'System', '-', '-', 0, '', 0, 0, '-');
INSERT INTO Subscriber2Area VALUES (NULL, 0, 1);
-- The operator admin, password admin: supervisor (status 2) with every access bit of User (0xFFFFB).
INSERT INTO User VALUES (1, 'admin', '', '', 'admin', 2, 1048571, 0, '');
INSERT INTO User2Area VALUES (NULL, 1, 1);
WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 255) INSERT INTO table_int SELECT i FROM n;
INSERT INTO config (name, value, kind, serial, beeper, time, count, failure) VALUES ('VAV', '5000', 0, '', 'false', 60, 1, 200);
INSERT INTO config (name, value, kind, beeper) VALUES ('synoptic', '1', 4, 'false');
INSERT INTO config (name, value) VALUES ('port', '7001');
INSERT INTO synoptic (kind, value) VALUES (1, 0), (3, 0), (2, 0), (5, 0), (7, 0), (6, 0), (16, 0), (32, 0), (48, 0), (256, 0), (512, 0);
