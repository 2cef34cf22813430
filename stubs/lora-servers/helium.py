#!/usr/bin/env python3
"""Stand-in for the LoRa console API ("Helium" console) that com.cyritix.helium.HeliumTools calls, plain
HTTP on 127.0.0.1, tenants and devices kept in memory. The routes are those named in HeliumTools:

  POST   /api/login                              {email, password} -> {token, auth, downlinkUrl, downlinkToken}
  GET    /api/tenants?page=n                     {data: [{id, name}], pagination: {page, perPage, totalPages}}
  POST   /api/tenants                            {name}
  PUT    /api/tenants/{t}                        {name}
  DELETE /api/tenants/{t}
  POST   /api/tenants/{t}/endpoints              {type}   (the Datacake forwarding endpoint)
  GET    /api/tenants/{t}/devices?page=n         {data: [device], pagination}
  POST   /api/tenants/{t}/devices                {name, deviceId, tags, enabled, protocol: {attributes: {appEui, appKey, deviceClass}}}
                                                 (protocol: {} without attributes: a device without keys, as made elsewhere)
  GET    /api/tenants/{t}/devices/{d}            {data: device}
  PUT    /api/tenants/{t}/devices/{d}            as POST (deviceId may be left out)
  DELETE /api/tenants/{t}/devices/{d}

All but the login need "Authorization: Bearer <token of a login>" (else 401). The login accepts the
user and password given with --user/--password. A device has no uplink here: its lastMessage is
empty (timestamp 0). A DevEUI is unique over all tenants (409).
"""

import re
import secrets

import common

tenants = {}        # id -> {id, name, endpoints: []}
devices = {}        # id -> device
tokens = set()
next_id = {"tenant": 1, "device": 1}


def authorized(handler):
    auth = handler.headers.get("Authorization") or ""
    return auth.startswith("Bearer ") and auth[7:] in tokens


def page(items, query):
    per_page = ARGS.per_page
    number = int(query.get("page", "1"))
    total = max(1, (len(items) + per_page - 1) // per_page)
    return {"data": items[(number - 1) * per_page:number * per_page],
            "pagination": {"page": number, "perPage": per_page, "totalPages": total}}


def login(handler, match, body, query):
    body = body or {}
    if body.get("email") != ARGS.user or body.get("password") != ARGS.password:
        return 401, {"error": "wrong user or password"}
    token = secrets.token_hex(16)
    tokens.add(token)
    return 200, {"token": token, "auth": ARGS.auth, "downlinkUrl": ARGS.downlink_url, "downlinkToken": ARGS.downlink_token}


def guarded(function):
    def run(handler, match, body, query):
        if not authorized(handler):
            return 401, {"error": "not logged in"}
        return function(handler, match, body or {}, query)
    return run


def tenant_of(match):
    return tenants.get(int(match.group(1)))


@guarded
def list_tenants(handler, match, body, query):
    return 200, page([{"id": t["id"], "name": t["name"]} for t in sorted(tenants.values(), key=lambda t: t["id"])], query)


@guarded
def create_tenant(handler, match, body, query):
    if not body.get("name"):
        return 400, {"error": "name is required"}
    tenant = {"id": next_id["tenant"], "name": body["name"], "endpoints": []}
    next_id["tenant"] += 1
    tenants[tenant["id"]] = tenant
    return 201, {"id": tenant["id"], "name": tenant["name"]}


@guarded
def update_tenant(handler, match, body, query):
    tenant = tenant_of(match)
    if tenant is None:
        return 404, {"error": "no such tenant"}
    if not body.get("name"):
        return 400, {"error": "name is required"}
    tenant["name"] = body["name"]
    return 200, {"id": tenant["id"], "name": tenant["name"]}


@guarded
def delete_tenant(handler, match, body, query):
    tenant = tenant_of(match)
    if tenant is None:
        return 404, {"error": "no such tenant"}
    for d in [d for d in devices.values() if d["tenantId"] == tenant["id"]]:
        del devices[d["id"]]
    del tenants[tenant["id"]]
    return 200, {}


@guarded
def add_endpoint(handler, match, body, query):
    tenant = tenant_of(match)
    if tenant is None:
        return 404, {"error": "no such tenant"}
    tenant["endpoints"].append(body.get("type"))
    return 201, {"endpoints": tenant["endpoints"]}


def device_fields(device, body):
    bare = body.get("protocol") == {}
    attributes = (body.get("protocol") or {}).get("attributes") or {}
    for key in ("appEui", "appKey"):
        value = attributes.get(key)
        if not bare and (not isinstance(value, str) or not re.fullmatch(r"[0-9A-Fa-f]{%d}" % (16 if key == "appEui" else 32), value)):
            return "protocol.attributes.%s must be %d hex digits" % (key, 16 if key == "appEui" else 32)
    if not bare and attributes.get("deviceClass") not in ("A", "C"):
        return "protocol.attributes.deviceClass must be A or C"
    device["name"] = body.get("name") or ""
    device["tags"] = body.get("tags") or []
    if "enabled" in body:
        device["enabled"] = bool(body["enabled"])
    device["protocol"] = {} if bare else {"attributes": {k: attributes[k] for k in ("appEui", "appKey", "deviceClass")}}
    return None


@guarded
def list_devices(handler, match, body, query):
    tenant = tenant_of(match)
    if tenant is None:
        return 404, {"error": "no such tenant"}
    return 200, page([d for d in sorted(devices.values(), key=lambda d: d["id"]) if d["tenantId"] == tenant["id"]], query)


@guarded
def create_device(handler, match, body, query):
    tenant = tenant_of(match)
    if tenant is None:
        return 404, {"error": "no such tenant"}
    dev_eui = body.get("deviceId")
    if not isinstance(dev_eui, str) or not re.fullmatch(r"[0-9A-Fa-f]{16}", dev_eui):
        return 400, {"error": "deviceId (DevEUI) must be 16 hex digits"}
    if any(d["deviceId"].upper() == dev_eui.upper() for d in devices.values()):
        return 409, {"error": "DevEUI exists"}
    device = {"id": next_id["device"], "deviceId": dev_eui, "tenantId": tenant["id"], "enabled": True,
              "lastMessage": {"timestamp": 0, "payload": None, "numErrors": 0, "rssi": 0, "from": None, "via": []}}
    error = device_fields(device, body)
    if error:
        return 400, {"error": error}
    next_id["device"] += 1
    devices[device["id"]] = device
    return 201, {"data": device}


def find_device(match):
    device = devices.get(int(match.group(2)))
    return device if device is not None and device["tenantId"] == int(match.group(1)) else None


@guarded
def show_device(handler, match, body, query):
    device = find_device(match)
    return (200, {"data": device}) if device else (404, {"error": "no such device"})


@guarded
def update_device(handler, match, body, query):
    device = find_device(match)
    if device is None:
        return 404, {"error": "no such device"}
    changed = dict(device)
    error = device_fields(changed, body)
    if error:
        return 400, {"error": error}
    devices[device["id"]] = changed
    return 200, {"data": changed}


@guarded
def delete_device(handler, match, body, query):
    device = find_device(match)
    if device is None:
        return 404, {"error": "no such device"}
    del devices[device["id"]]
    return 200, {}


class Handler(common.Handler):
    ROUTES = [
        ("POST", re.compile(r"/api/login"), login),
        ("GET", re.compile(r"/api/tenants"), list_tenants),
        ("POST", re.compile(r"/api/tenants"), create_tenant),
        ("PUT", re.compile(r"/api/tenants/(\d+)"), update_tenant),
        ("DELETE", re.compile(r"/api/tenants/(\d+)"), delete_tenant),
        ("POST", re.compile(r"/api/tenants/(\d+)/endpoints"), add_endpoint),
        ("GET", re.compile(r"/api/tenants/(\d+)/devices"), list_devices),
        ("POST", re.compile(r"/api/tenants/(\d+)/devices"), create_device),
        ("GET", re.compile(r"/api/tenants/(\d+)/devices/(\d+)"), show_device),
        ("PUT", re.compile(r"/api/tenants/(\d+)/devices/(\d+)"), update_device),
        ("DELETE", re.compile(r"/api/tenants/(\d+)/devices/(\d+)"), delete_device),
    ]


if __name__ == "__main__":
    p = common.arguments("LoRa console (Helium) API stand-in", 8091)
    p.add_argument("--user", default="user@example.org")
    p.add_argument("--password", default="secret")
    p.add_argument("--auth", type=int, default=1, help="authorisation level a login gets")
    p.add_argument("--downlink-url", default="http://127.0.0.1:8091/downlink")
    p.add_argument("--downlink-token", default="downlink-token")
    p.add_argument("--per-page", type=int, default=10)
    ARGS = p.parse_args()
    common.serve(Handler, ARGS)
