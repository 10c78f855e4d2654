-- Stand-in for the host platform's own tables that the project reads.
CREATE TABLE IF NOT EXISTS t_bos_user (fid BIGINT PRIMARY KEY, fnumber VARCHAR(100), fusername VARCHAR(100),
    fname VARCHAR(100), femail VARCHAR(100), fphone VARCHAR(50), fenable BOOLEAN, fisforbidden BOOLEAN);
CREATE TABLE IF NOT EXISTS t_bas_industry_version (fid BIGINT PRIMARY KEY, fproductnumber VARCHAR(100),
    fversion VARCHAR(50), fupgradetime TIMESTAMP);
