-- The license tables. Entity e is table t_e, its field x column fx; localized fields live in t_e_l.
CREATE TABLE IF NOT EXISTS t_lic_group (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100), fgroupdes VARCHAR(255),
    ftype VARCHAR(10), fisvprodnumber VARCHAR(100));
CREATE TABLE IF NOT EXISTS t_lic_group_l (fid BIGINT, flocaleid VARCHAR(20), fname VARCHAR(255),
    PRIMARY KEY (fid, flocaleid));
-- The group version entry of lic_group: fid is the group.
CREATE TABLE IF NOT EXISTS t_group_version_entity (fentryid BIGINT PRIMARY KEY, fid BIGINT, fversion VARCHAR(50));
CREATE TABLE IF NOT EXISTS t_group_version_entity_l (fentryid BIGINT, flocaleid VARCHAR(20),
    fname_version VARCHAR(255), fgroupdes_version VARCHAR(255), PRIMARY KEY (fentryid, flocaleid));
CREATE TABLE IF NOT EXISTS t_lic_license (fid BIGINT PRIMARY KEY, ftid VARCHAR(100));
-- The detail entry of a license: fid is the license.
CREATE TABLE IF NOT EXISTS t_lic_licensedetail (fentryid BIGINT PRIMARY KEY, fid BIGINT, fgroupid BIGINT,
    ftotalcount INT);
CREATE TABLE IF NOT EXISTS t_lic_userlicensegroup (fid BIGINT PRIMARY KEY, fuserid BIGINT, fgroupid BIGINT,
    fsyncstatus VARCHAR(10));
CREATE TABLE IF NOT EXISTS t_lic_isvprod (fid BIGINT PRIMARY KEY, fisvnumber VARCHAR(100), fprodnumber VARCHAR(100));
-- fid is the user id.
CREATE TABLE IF NOT EXISTS t_lic_userbitmapindex (fid BIGINT PRIMARY KEY, fbitmapindex INT, fciphertext VARCHAR(255));
CREATE TABLE IF NOT EXISTS t_lic_grayfeaturescheme (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100));
CREATE TABLE IF NOT EXISTS t_lic_grayfeature (fid BIGINT PRIMARY KEY, fstatus VARCHAR(10), fgrayenddate TIMESTAMP,
    fapplicationdate TIMESTAMP, fschemeid BIGINT, fremindersign VARCHAR(10));
